// Stand-in for the SDK backend server (not available here): in-memory, loopback only, for tests and the example.
package sdk.backend;

import app.core.util.crypto.ParamEncrypter;
import app.sdk.core.util.SignatureHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HTTP server on 127.0.0.1 that answers the SDK's API paths from in-memory data. Every request
 * is parsed (query, form, multipart or JSON; "encrypt-type: xxtea" fields decrypted), its sign
 * checked, recorded as a {@link Call}, then routed to the endpoint with the longest matching path.
 */
public class BackendStandIn {

    // Paths of the ApiUrls.ApiTag values served by default.
    public static final String FAQ = "/api/faq";
    public static final String QUESTION_TYPES = "/api/feedback/types";
    public static final String FEEDBACK_POST = "/api/feedback/post";
    public static final String FEEDBACK_UPLOAD = "/api/feedback/upload";
    public static final String FEEDBACK_LIST = "/api/feedback/list";
    public static final String FEEDBACK_REPLIES = "/api/feedback/replies";
    public static final String FEEDBACK_REPLY = "/api/feedback/reply";
    public static final String FEEDBACK_CLOSE = "/api/feedback/close";
    public static final String ORDER_CHECK = "/api/pay/check_consume";
    public static final String ORDER_SEND = "/api/pay/send_order";
    public static final String NOTIFY_MYCARD = "/api/pay/notify_mycard";
    public static final String ORDER_CREATE = "/api/pay/create_order";
    public static final String PAY_NOTIFY = "/api/pay/notify";
    public static final String RED_DOT = "/api/user/red_dot";
    public static final String VIP_DIALOG = "/api/user/vip_dialog";
    public static final String APP_INFO = "/api/app/info";
    public static final String SAVE_ROLE = "/api/role/save";
    public static final String SURVEY = "/api/survey";
    public static final String IS_EU = "/api/app/is_eu";
    public static final String FLOW_EVENT = "/api/flow/event";
    public static final String FILES = "/files";
    public static final String CONFIG = "/api/app/config";
    public static final String LOGIN_CODE = "/api/user/login_code";
    public static final String LOGIN_EMAIL = "/api/user/login_email";
    public static final String LOGIN_GUEST = "/api/user/login_guest";
    public static final String USER_MODULES = "/api/user/modules";
    public static final String BIND_EMAIL = "/api/user/bind_email";
    public static final String BIND_PHONE = "/api/user/bind_phone";
    public static final String BIND_PLATFORM = "/api/user/bind_platform";
    public static final String CHANGE_PASSWORD = "/api/user/change_password";
    public static final String RESTORE = "/api/user/restore";
    public static final String LOGOUT = "/api/user/logout";
    public static final String DELETE_PAGE = "/api/user/delete";
    // The host framework's paths (PoolLoginChecker, PoolProxy.createPayCreateOrderUrl).
    public static final String POOL_LOGIN_CHECK = "/api/pool/login_check";
    public static final String POOL_CREATE_ORDER = "/api/pool/create_order";

    public interface Endpoint {
        /** The result becomes "data" of a code-0 envelope; a returned {@link Reply} is sent as is. */
        Object answer(Call call) throws ApiError;
    }

    /** Answered as {"code":code,"msg":msg}. */
    public static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One received request, after decoding and decryption. */
    public static class Call {
        public final String method, path;
        public final Map<String, String> fields;
        public final Map<String, String> headers; // lower-case names
        public final boolean encrypted;
        public final Boolean signValid; // null when no sign field
        public final byte[] file; // multipart file part or null

        Call(String method, String path, Map<String, String> fields, Map<String, String> headers,
                boolean encrypted, Boolean signValid, byte[] file) {
            this.method = method;
            this.path = path;
            this.fields = Collections.unmodifiableMap(fields);
            this.headers = Collections.unmodifiableMap(headers);
            this.encrypted = encrypted;
            this.signValid = signValid;
            this.file = file;
        }

        public String field(String name) {
            return fields.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    private final String appKey;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final SdkData data = new SdkData();
    private final AccountData accounts = new AccountData();
    private final SessionData session = new SessionData();
    private HttpServer server;
    private ExecutorService executor;
    private volatile String baseUrl;

    public BackendStandIn(String appKey) {
        this.appKey = appKey;
        data.addFaq("How do I bind my account?", "Open the account page and choose a binding method.");
        data.addFaq("I paid but received nothing.", "Wait a few minutes, then contact support with your order id.");
        data.addFaq("How do I switch accounts?", "Log out from the floating menu, then log in again.");
        handle(FAQ, call -> data.faqs());
        handle(QUESTION_TYPES, call -> SdkData.QUESTION_TYPES);
        handle(FEEDBACK_POST, data::postFeedback);
        handle(FEEDBACK_LIST, data::listFeedback);
        handle(FEEDBACK_REPLIES, call -> data.replies(call, segment(call, FEEDBACK_REPLIES)));
        handle(FEEDBACK_REPLY, data::reply);
        handle(FEEDBACK_CLOSE, data::close);
        handle(FEEDBACK_UPLOAD, call -> data.upload(call, baseUrl + FILES));
        handle(FILES, call -> data.file(segment(call, FILES)));
        handle(ORDER_CHECK, call -> data.checkOrder(call, segment(call, ORDER_CHECK)));
        handle(ORDER_SEND, call -> data.order(call, segment(call, ORDER_SEND), "sent"));
        handle(NOTIFY_MYCARD, call -> data.order(call, segment(call, NOTIFY_MYCARD), "notified"));
        handle(CONFIG, accounts::config);
        handle(LOGIN_CODE, accounts::loginCode);
        handle(LOGIN_EMAIL, accounts::loginEmail);
        handle(LOGIN_GUEST, accounts::loginGuest);
        handle(ORDER_CREATE, data::createOrder);
        handle(PAY_NOTIFY, data::notifyPaid);
        handle(RED_DOT, call -> data.redDot(accounts.userOfToken(SdkData.required(call, "token"))));
        handle(VIP_DIALOG, session::vipDialog);
        handle(APP_INFO, session::appInfo);
        handle(SAVE_ROLE, session::saveRole);
        handle(SURVEY, session::survey);
        handle(IS_EU, session::euInfo);
        handle(FLOW_EVENT, session::flowEvent);
        handle(USER_MODULES, accounts::modules);
        handle(BIND_EMAIL, accounts::bindEmail);
        handle(BIND_PHONE, accounts::bindPhone);
        handle(BIND_PLATFORM, accounts::bindPlatform);
        handle(CHANGE_PASSWORD, accounts::changePassword);
        handle(RESTORE, accounts::restore);
        handle(LOGOUT, accounts::logout);
        handle(DELETE_PAGE, accounts::deletePage);
        handle(POOL_LOGIN_CHECK, accounts::checkLogin);
        handle(POOL_CREATE_ORDER, data::createPoolOrder);
    }

    /** Binds 127.0.0.1 on a free port and returns the base URL "http://127.0.0.1:port". */
    public synchronized String start() {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public List<Call> calls() {
        synchronized (calls) {
            return Collections.unmodifiableList(new ArrayList<>(calls));
        }
    }

    /** The newest call whose path starts with the given path, or null. */
    public Call lastCall(String path) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).path.startsWith(path)) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    /** Registers or replaces the endpoint for a path; it also serves "path/<segment>". */
    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Adds or replaces an order in the order table. */
    public void addOrder(String orderId, String status) {
        data.addOrder(orderId, status);
    }

    /**
     * The order's current status, or null: "created" by create_order, "paid" after notify,
     * "sent" after send_order, "notified" after notify_mycard.
     */
    public String orderStatus(String orderId) {
        return data.orderStatus(orderId);
    }

    /** Makes the product a pre-registration reward the players are owed until its reward order is paid. */
    public void addPreRegisterReward(String productId) {
        data.addPreRegisterReward(productId);
    }

    /** Makes version the latest: an older app_version gets the update (forced or not) at url. */
    public void setLatestApp(String version, boolean force, String url) {
        session.setLatestApp(version, force, url);
    }

    /** Whether the EU consent panel is asked for (it is by default). */
    public void setEuPanel(boolean show) {
        session.setEuPanel(show);
    }

    /** Gives the user VIP service with these contacts (each with icon, title, contact). */
    public void setVipContacts(String userId, List<Map<String, String>> contacts) {
        session.setVipContacts(userId, contacts);
    }

    /** The fields of the user's last saved role, or null. */
    public Map<String, String> role(String userId) {
        return session.role(userId);
    }

    /** The flow events received, oldest first, each with its fields. */
    public List<Map<String, String>> flowEvents() {
        return session.events();
    }

    public void addFaq(String title, String answer) {
        data.addFaq(title, answer);
    }

    /** Adds a customer-service answer (type "1") to a feedback thread; false when no such thread. */
    public boolean addServiceReply(int feedbackId, String content) {
        return data.addServiceReply(feedbackId, content);
    }

    /** Sets one value of the SDK config the stand-in answers (see AccountData for the defaults). */
    public void setConfig(String key, Object value) {
        accounts.setConfig(key, value);
    }

    /** Adds an email account that can log in; returns its user id. */
    public String addAccount(String email, String password) {
        return accounts.addAccount(email, password);
    }

    /** The sign the SDK computes: md5 of the fields except sign, sorted, as "k=v&", plus the app key. */
    public String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
            }
        }
        return SignatureHelper.md5(text + appKey);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = receive(exchange);
        } catch (RuntimeException e) {
            reply = Reply.code(500, "stand-in failure: " + e, null);
        }
        byte[] body = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply receive(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) ->
                headers.put(name.toLowerCase(Locale.ROOT), values.isEmpty() ? "" : values.get(0)));
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), fields);
        String type = headers.getOrDefault("content-type", "");
        boolean encrypted = "xxtea".equalsIgnoreCase(headers.get("encrypt-type"));
        byte[] file = null;
        Reply early = null;
        try {
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                Matcher m = BOUNDARY.matcher(type);
                file = m.find() ? parseMultipart(body, m.group(1), fields) : null;
            } else if (type.toLowerCase(Locale.ROOT).startsWith("application/json")) {
                JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    fields.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            }
            if (encrypted) {
                // Base64 has no spaces; a '+' that arrived unescaped was decoded to one.
                fields.replaceAll((k, v) -> ParamEncrypter.decrypt(v.replace(' ', '+'), appKey));
            }
        } catch (RuntimeException e) {
            early = Reply.code(400, "bad request: " + e.getMessage(), null);
        }
        Boolean signValid = early == null && fields.containsKey("sign") ? sign(fields).equalsIgnoreCase(fields.get("sign")) : null;
        Call call = new Call(exchange.getRequestMethod().toUpperCase(Locale.ROOT), exchange.getRequestURI().getPath(),
                fields, headers, encrypted, signValid, file);
        synchronized (calls) {
            calls.add(call);
        }
        if (early != null) {
            return early;
        }
        if (Boolean.FALSE.equals(signValid)) {
            return Reply.code(1001, "sign error", null);
        }
        Endpoint endpoint = find(call.path);
        if (endpoint == null) {
            return Reply.code(404, "unknown api", null);
        }
        try {
            Object result = endpoint.answer(call);
            return result instanceof Reply ? (Reply) result : Reply.code(0, "ok", result);
        } catch (ApiError e) {
            return Reply.code(e.code, e.getMessage(), null);
        }
    }

    // The longest registered path equal to the request path or followed by "/<segment>".
    private Endpoint find(String path) {
        String best = null;
        for (String key : endpoints.keySet()) {
            if ((path.equals(key) || path.startsWith(key + "/")) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : endpoints.get(best);
    }

    private static String segment(Call call, String base) {
        return call.path.length() > base.length() + 1 ? call.path.substring(base.length() + 1) : null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // Text parts go into the fields; the bytes of the file part (preferably the one named "file")
    // are returned. ISO-8859-1 maps bytes to chars one to one, so binary content survives.
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> fields) {
        byte[] file = null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            if (part.startsWith("--")) {
                break;
            }
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                if (file == null || "file".equals(name)) {
                    file = bytes;
                }
            } else if (name != null) {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
