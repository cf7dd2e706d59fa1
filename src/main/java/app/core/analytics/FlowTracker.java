/*
 * Sends SDK journey events to the server's flow endpoint, each tagged with a flow id and a step
 * counter kept in static fields. Every public reporter builds a small value map and funnels it
 * through track, which increments the step before sending. init and reset both replace the flow id
 * and zero the counter. attach only reports sdk_start and does not reset.
 */
package app.core.analytics;

import android.app.Application;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.core.network.api.ApiUrls;
import app.network.NetworkRequester;

/**
 * Reports the steps of the player's flow through the SDK (start, login, float ball, time in the
 * foreground...) to the SDK server. Each report carries the flow id and its step number, so the
 * server can put one flow's steps in order; reset() starts a new flow.
 */
public class FlowTracker {

    /**
     * A random id exists from class load, so events sent before init still carry a flow id.
     */
    private static String flowId = UUID.randomUUID().toString();
    private static int step;

    public static void init(Application application) {
        reset();
    }

    /** Reports that the SDK has started in this app. */
    public static void attach(Application application) {
        track("sdk_start", new HashMap<String, String>());
    }

    /** The account changed: later events belong to a new flow, counted from its first step. */
    public static void reset() {
        flowId = UUID.randomUUID().toString();
        step = 0;
    }

    public static void reportBackgroundDuration(long millis) {
        track("background", duration(millis));
    }

    public static void reportForegroundDuration(long millis) {
        track("foreground", duration(millis));
    }

    public static void sendHotUpdateStart() {
        track("hot_update_start", new HashMap<String, String>());
    }

    public static void sendHotUpdateEnd() {
        track("hot_update_end", new HashMap<String, String>());
    }

    public static void sendLv2Event(String lv1, String lv2, String callGravity) {
        Map<String, String> values = new HashMap<>();
        values.put("lv1", lv1);
        values.put("lv2", lv2);
        values.put("call_gravity", callGravity);
        track("lv2", values);
    }

    public static void trackFloatBallClick() {
        track("float_ball_click", new HashMap<String, String>());
    }

    public static void trackLogout() {
        track("logout", new HashMap<String, String>());
    }

    public static void trackLoginStart() {
        track("login_start", new HashMap<String, String>());
    }

    public static void trackLoginPrompt() {
        track("login_prompt", new HashMap<String, String>());
    }

    /** Sends one step: the event's name and values, with the flow id, step and user. */
    public static void track(String event, Map<String, String> values) {
        // Copies the caller's map so the added keys never leak into it; a caller value under
        // event, flow_id, step or user_id is overwritten.
        Map<String, String> params = new HashMap<>(values);
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        params.put("event", event);
        params.put("flow_id", flowId);
        // Pre-increment: after reset the step is 0, so the first event sends "1" and the next
        // sends "2"; every event shares the counter until the next reset.
        params.put("step", String.valueOf(++step));
        // With nobody logged in, user_id is sent as the empty string rather than null.
        params.put("user_id", user == null ? "" : user.getUser_id());
        // The null callback means the outcome is not observed; the step number is already used up
        // whether or not the send succeeds.
        new NetworkRequester().postEncryptedWithDevice(params, ApiUrls.ApiTag.Http_Tag_Flow_Event, BaseApiResponse.class, null);
    }

    private static Map<String, String> duration(long millis) {
        Map<String, String> values = new HashMap<>();
        // Milliseconds as decimal text, e.g. 1500 becomes "1500".
        values.put("duration", String.valueOf(millis));
        return values;
    }
}
