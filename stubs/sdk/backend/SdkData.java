// Stand-in for the SDK backend server (not available here): in-memory, loopback only, for tests and the example.
package sdk.backend;

import sdk.backend.BackendStandIn.ApiError;
import sdk.backend.BackendStandIn.Call;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data (FAQ entries, feedback threads, uploaded files, orders) and the default
 * endpoints working on it. All methods lock this object, since requests arrive on several threads.
 */
class SdkData {

    private static final class Feedback {
        final int id;
        final String userId, type, content, images, createdAt;
        final List<Map<String, String>> entries = new ArrayList<>(); // the post, then replies
        String closedAt;

        Feedback(int id, String userId, String type, String content, String images) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.content = content;
            this.images = images;
            this.createdAt = now();
            entries.add(entry("2", content, images, createdAt));
        }
    }

    // The types a feedback is filed under; a post names one by its id.
    static final List<Map<String, String>> QUESTION_TYPES = List.of(Map.of("id", "1", "name", "Account"),
            Map.of("id", "2", "name", "Payment"), Map.of("id", "3", "name", "Game bug"), Map.of("id", "4", "name", "Suggestion"));

    private final List<Map<String, Object>> faqs = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<byte[]> files = new ArrayList<>();
    private final Map<String, String> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> createdOrders = new LinkedHashMap<>(); // fields by order id
    private final Map<String, String> appOrders = new LinkedHashMap<>(); // app_order_id -> newest order id
    private int poolOrders; // the host framework's orders made
    private final List<String> preRegisterRewards = new ArrayList<>(); // product ids

    synchronized void addFaq(String title, String answer) {
        Map<String, Object> faq = new LinkedHashMap<>();
        faq.put("id", faqs.size() + 1);
        faq.put("title", title);
        // The bean's answer field is named either way; both carry the text.
        faq.put("content", answer);
        faq.put("answer", answer);
        faqs.add(faq);
    }

    synchronized List<Map<String, Object>> faqs() {
        return new ArrayList<>(faqs);
    }

    // type, content, images, user_id -> a new thread owned by user_id; data {id}
    synchronized Object postFeedback(Call call) throws ApiError {
        String userId = required(call, "user_id");
        String content = required(call, "content");
        String type = call.fields.getOrDefault("type", "1");
        Feedback feedback = new Feedback(feedbacks.size() + 1, userId, type, content, call.fields.getOrDefault("images", ""));
        feedbacks.add(feedback);
        return Map.of("id", feedback.id);
    }

    // user_id, page (from 1), pageSize -> that user's threads, newest first; data {items, page, pageSize, total}
    synchronized Object listFeedback(Call call) throws ApiError {
        String userId = required(call, "user_id");
        int page = Math.max(1, number(call.fields.get("page"), 1));
        int pageSize = number(call.fields.get("pageSize"), 10);
        pageSize = pageSize < 1 ? 10 : pageSize;
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            Feedback f = feedbacks.get(i);
            if (f.userId.equals(userId)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", f.id);
                item.put("type", f.type);
                item.put("content", f.content);
                item.put("images", f.images);
                item.put("status", f.closedAt == null ? "0" : "1");
                item.put("created_at", f.createdAt);
                mine.add(item);
            }
        }
        int from = (int) Math.min((long) (page - 1) * pageSize, mine.size());
        int to = Math.min(from + pageSize, mine.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(mine.subList(from, to)));
        result.put("page", page);
        result.put("pageSize", pageSize);
        result.put("total", mine.size());
        return result;
    }

    // "/<id>" or id -> data {id, status, replies}: user posts type "2", service answers type "1",
    // and a closed thread ends with type "3"
    synchronized Object replies(Call call, String segment) throws ApiError {
        Feedback f = find(call, segment);
        List<Map<String, String>> replies = new ArrayList<>(f.entries);
        if (f.closedAt != null) {
            replies.add(entry("3", "This feedback has been closed.", "", f.closedAt));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", f.id);
        result.put("status", f.closedAt == null ? "0" : "1");
        result.put("replies", replies);
        return result;
    }

    // id, content (images) -> adds a user reply to an open thread; data {id}
    synchronized Object reply(Call call) throws ApiError {
        Feedback f = find(call, null);
        String content = required(call, "content");
        if (f.closedAt != null) {
            throw new ApiError(2003, "feedback closed");
        }
        f.entries.add(entry("2", content, call.fields.getOrDefault("images", ""), now()));
        return Map.of("id", f.id);
    }

    // id -> marks the thread closed (repeating is harmless); data {id, status}
    synchronized Object close(Call call) throws ApiError {
        Feedback f = find(call, null);
        if (f.closedAt == null) {
            f.closedAt = now();
        }
        return Map.of("id", f.id, "status", "1");
    }

    // -> data {customer_service_dot}: "1" while one of the user's open threads ends with an answer
    synchronized Object redDot(String userId) {
        String dot = "0";
        for (Feedback f : feedbacks) {
            if (f.userId.equals(userId) && f.closedAt == null && "1".equals(f.entries.get(f.entries.size() - 1).get("type"))) {
                dot = "1";
            }
        }
        return Map.of("customer_service_dot", dot);
    }

    synchronized boolean addServiceReply(int id, String content) {
        if (id < 1 || id > feedbacks.size()) {
            return false;
        }
        feedbacks.get(id - 1).entries.add(entry("1", content, "", now()));
        return true;
    }

    // multipart file -> stored; data {url: filesUrl + "/<n>"}
    synchronized Object upload(Call call, String filesUrl) throws ApiError {
        if (call.file == null) {
            throw new ApiError(1002, "file required");
        }
        files.add(call.file.clone());
        return Map.of("url", filesUrl + "/" + files.size());
    }

    synchronized Reply file(String segment) {
        int n = number(segment, 0);
        if (n < 1 || n > files.size()) {
            return Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return Reply.raw(200, "application/octet-stream", files.get(n - 1).clone());
    }

    synchronized void addOrder(String orderId, String status) {
        orders.put(orderId, status);
    }

    synchronized String orderStatus(String orderId) {
        return orders.get(orderId);
    }

    // order_id (or "/<order_id>"; a created order also by its app_order_id) -> data {order_id, status},
    // after setting newStatus when given; an unpaid created order is not sent
    synchronized Object order(Call call, String segment, String newStatus) throws ApiError {
        String orderId = call.fields.get("order_id");
        orderId = orderId == null || orderId.isEmpty() ? segment : orderId;
        if (orderId == null || orderId.isEmpty()) {
            throw new ApiError(1002, "order_id required");
        }
        orderId = orders.containsKey(orderId) ? orderId : appOrders.getOrDefault(orderId, orderId);
        if (!orders.containsKey(orderId)) {
            throw new ApiError(2001, "order not found");
        }
        if ("sent".equals(newStatus) && "created".equals(orders.get(orderId))) {
            throw new ApiError(2004, "order not paid");
        }
        if (newStatus != null) {
            orders.put(orderId, newStatus);
        }
        return Map.of("order_id", orderId, "status", orders.get(orderId));
    }

    synchronized void addPreRegisterReward(String productId) {
        preRegisterRewards.add(productId);
    }

    // A pre-registration reward product answers code 1 (reward owed) until a reward order for it
    // (purchase_type 3) has been paid, then 0 with that order; any other id is an order's.
    synchronized Object checkOrder(Call call, String segment) throws ApiError {
        String id = call.fields.get("order_id");
        id = id == null || id.isEmpty() ? segment : id;
        if (!preRegisterRewards.contains(id)) {
            return order(call, segment, null);
        }
        for (Map.Entry<String, Map<String, String>> order : createdOrders.entrySet()) {
            if ("3".equals(order.getValue().get("purchase_type")) && id.equals(order.getValue().get("google_pay_id"))
                    && !"created".equals(orders.get(order.getKey()))) {
                return Map.of("order_id", order.getKey(), "status", orders.get(order.getKey()));
            }
        }
        return Reply.code(1, "pre-registration reward owed", null);
    }

    // The host framework's order: sdk_user_id, amount (a number > 0), product_name -> a new
    // order "PQ<n>"; data {query_id, amount}
    synchronized Object createPoolOrder(Call call) throws ApiError {
        required(call, "sdk_user_id");
        required(call, "product_name");
        try {
            if (Double.parseDouble(required(call, "amount")) <= 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new ApiError(1002, "bad amount");
        }
        return Map.of("query_id", "PQ" + ++poolOrders, "amount", call.field("amount"));
    }

    // signed openuid, google_pay_id, app_order_id, pay_amount (a number, >= 0) and the order's other
    // fields -> a new order "KY<n>" with status "created"; data {order_id}
    synchronized Object createOrder(Call call) throws ApiError {
        signed(call);
        required(call, "openuid");
        required(call, "google_pay_id");
        String appOrderId = required(call, "app_order_id");
        try {
            if (Double.parseDouble(required(call, "pay_amount")) < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new ApiError(1002, "bad pay_amount");
        }
        String orderId = "KY" + (createdOrders.size() + 1);
        orders.put(orderId, "created");
        createdOrders.put(orderId, new LinkedHashMap<>(call.fields));
        appOrders.put(appOrderId, orderId);
        return Map.of("order_id", orderId);
    }

    // signed order_id, openuid and google_pay_id of a created order, purchase_token -> status "paid";
    // data {order_id, status}
    synchronized Object notifyPaid(Call call) throws ApiError {
        signed(call);
        String orderId = required(call, "order_id");
        Map<String, String> order = createdOrders.get(orderId);
        if (order == null || !order.get("openuid").equals(call.fields.get("openuid"))) {
            throw new ApiError(2001, "order not found");
        }
        if (!order.get("google_pay_id").equals(call.fields.get("google_pay_id"))) {
            throw new ApiError(2006, "product does not match the order");
        }
        if (!"created".equals(orders.get(orderId))) {
            throw new ApiError(2005, "order already paid");
        }
        order.put("purchase_token", required(call, "purchase_token"));
        orders.put(orderId, "paid");
        return Map.of("order_id", orderId, "status", "paid");
    }

    // A wrong sign is refused before any endpoint; these endpoints also refuse a missing one.
    private static void signed(Call call) throws ApiError {
        if (!Boolean.TRUE.equals(call.signValid)) {
            throw new ApiError(1001, "sign required");
        }
    }

    // The thread named by the path segment or the id field; with user_id it must be that user's.
    private Feedback find(Call call, String segment) throws ApiError {
        String id = segment != null ? segment : call.fields.get("id");
        int n = number(id, 0);
        if (id == null || id.isEmpty()) {
            throw new ApiError(1002, "id required");
        }
        String userId = call.fields.get("user_id");
        if (n < 1 || n > feedbacks.size()
                || (userId != null && !userId.isEmpty() && !userId.equals(feedbacks.get(n - 1).userId))) {
            throw new ApiError(2002, "feedback not found");
        }
        return feedbacks.get(n - 1);
    }

    static String required(Call call, String name) throws ApiError {
        String value = call.fields.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(1002, name + " required");
        }
        return value;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> entry(String type, String content, String images, String createdAt) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("content", content);
        entry.put("images", images);
        entry.put("created_at", createdAt);
        return entry;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
