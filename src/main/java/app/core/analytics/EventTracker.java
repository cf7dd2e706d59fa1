/*
 * Routes game-reported events to one of three sinks, first turning every value into its String
 * form because each sink takes text only. The sinks are Adjust callback parameters, a Facebook
 * app-events Bundle, or the flow log through FlowTracker.track, which adds the flow id and step.
 * The context argument is used only on the Facebook path.
 */
package app.core.analytics;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

import app.core.util.ResourceUtil;

/**
 * The game's events: to Adjust, to Facebook's app events, or to the SDK server's flow log.
 */
public class EventTracker {

    /** isAdjust: the event name is an Adjust event token and goes to Adjust; else to the flow log. */
    public static void sendEvent(Context context, String eventName, Map<String, Object> values, boolean isAdjust) {
        if (isAdjust) {
            AdjustEvent event = new AdjustEvent(eventName);
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // String.valueOf turns a null value into the text "null" rather than failing.
                event.addCallbackParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            Adjust.trackEvent(event);
        } else {
            Map<String, String> flowValues = new HashMap<>();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                flowValues.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            FlowTracker.track(eventName, flowValues);
        }
    }

    public static void sendFacebookEvent(Context context, String eventName, Map<String, Object> values) {
        // Initialises the Facebook SDK lazily, taking the app id from the game's facebook_app_id
        // string resource, so the game need not have done it; when the SDK is already initialised,
        // the existing setup is kept.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(context.getString(ResourceUtil.getResId("facebook_app_id")));
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        Bundle parameters = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            parameters.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AppEventsLogger.newLogger(context).logEvent(eventName, parameters);
    }

    public static void sendCustomEvent(Context context, String eventName, String gameId, String gameUserId,
                                       String gameRolId, String gameRolName, String extra) {
        // The arguments go to the flow log unchanged, so a null argument stays null in the map.
        Map<String, String> values = new HashMap<>();
        values.put("game_id", gameId);
        values.put("game_user_id", gameUserId);
        values.put("role_id", gameRolId);
        values.put("role_name", gameRolName);
        values.put("extra", extra);
        FlowTracker.track(eventName, values);
    }
}
