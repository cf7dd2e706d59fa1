// Stand-in for the SDK backend server (not available here): in-memory, loopback only, for tests and the example.
package sdk.backend;

import static sdk.backend.SdkData.required;

import sdk.backend.BackendStandIn.ApiError;
import sdk.backend.BackendStandIn.Call;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in keeps of a game session: the latest app version, the EU consent panel, the
 * VIP contacts per user, the players' roles and the flow events, with the endpoints on them.
 * All methods lock this object, since requests arrive on several threads.
 */
class SessionData {

    private String latestVersion = "1.0";
    private final Map<String, String> upgrade = new LinkedHashMap<>();
    private final Map<String, String> euPanel = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> vipContacts = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> roles = new LinkedHashMap<>();
    private final List<Map<String, String>> events = new ArrayList<>();

    SessionData() {
        euPanel.put("privacy_panel", "1");
        euPanel.put("privacy_title", "Your privacy");
        euPanel.put("privacy_text", "We and our partners use data to personalise ads. Do you agree?");
    }

    synchronized void setLatestApp(String version, boolean force, String url) {
        latestVersion = version;
        upgrade.put("is_force", force ? "1" : "0");
        upgrade.put("title", "Version " + version);
        upgrade.put("content", "A new version is out.");
        upgrade.put("url", url);
    }

    synchronized void setEuPanel(boolean show) {
        euPanel.put("privacy_panel", show ? "1" : "0");
    }

    synchronized void setVipContacts(String userId, List<Map<String, String>> contacts) {
        vipContacts.put(userId, contacts);
    }

    synchronized Map<String, String> role(String userId) {
        return roles.get(userId);
    }

    synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    // app_version -> data: the update when a newer version is out, else none
    synchronized Object appInfo(Call call) throws ApiError {
        String version = required(call, "app_version");
        return upgrade.isEmpty() || compare(version, latestVersion) >= 0 ? null : new LinkedHashMap<>(upgrade);
    }

    // -> data: whether to ask for EU consent, and the text to ask with
    synchronized Object euInfo(Call call) {
        return new LinkedHashMap<>(euPanel);
    }

    // user_id -> data: enabled "1" with the user's VIP contacts, or "0" for a user without
    synchronized Object vipDialog(Call call) throws ApiError {
        List<Map<String, String>> contacts = vipContacts.get(required(call, "user_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", contacts == null ? "0" : "1");
        data.put("items", contacts == null ? new ArrayList<>() : contacts);
        return data;
    }

    // user_id, server, role fields, level -> the role is kept for the user
    synchronized Object saveRole(Call call) throws ApiError {
        roles.put(required(call, "user_id"), new LinkedHashMap<>(call.fields));
        return new LinkedHashMap<>();
    }

    // event, flow_id, step, values -> kept in arrival order
    synchronized Object flowEvent(Call call) throws ApiError {
        required(call, "event");
        events.add(new LinkedHashMap<>(call.fields));
        return new LinkedHashMap<>();
    }

    // user_id, appid, token, sign in the query -> the survey page for that user
    Object survey(Call call) throws ApiError {
        if (!Boolean.TRUE.equals(call.signValid)) {
            throw new ApiError(1001, "sign error");
        }
        String page = "<html><body><h1>Survey</h1><p>Player " + required(call, "user_id") + "</p></body></html>";
        return Reply.raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // Compares dotted versions numerically: "1.10" is newer than "1.9".
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
