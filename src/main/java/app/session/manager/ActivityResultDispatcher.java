/*
 * Keeps a one-shot map from request code to handler in a singleton. register stores a handler;
 * dispatch removes and calls the one for the code it is given, so each registration hears at most
 * one result. The PlatformTag enum fixes the request code each platform's sign-in uses.
 */
package app.session.manager;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each activity result the game forwards to the handler waiting for its request code (a
 * platform sign-in started by BindLoginHelper). Results for other codes are not the SDK's.
 */
public class ActivityResultDispatcher {

    /** The login platforms a user can bind: the platform's code and its type in the config. */
    public enum PlatformTag {
        Login_Tag_Google(6, "google"),
        Login_Tag_FaceBook(7, "facebook"),
        Login_Tag_Naver(9, "naver"),
        Login_Tag_Line(10, "line"),
        Login_Tag_Twitter(11, "twitter"),
        Login_Tag_HuaWei(13, "huawei");

        public final int code;
        public final String type;

        PlatformTag(int code, String type) {
            this.code = code;
            this.type = type;
        }

        /** The request code the platform's sign-in is started with. */
        public int requestCode() {
            // Example: Google's code 6 gives request 9006, and Huawei's 13 gives 9013.
            return 9000 + code;
        }
    }

    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    private static final ActivityResultDispatcher INSTANCE = new ActivityResultDispatcher();

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public static ActivityResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** The handler hears the next result for the code; a later register replaces it. */
    public void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public void dispatch(int requestCode, int resultCode, Intent data) {
        // The handler is removed before it is called, so one registered again from inside onResult
        // stays in place for the next result.
        ResultHandler handler = handlers.remove(requestCode);
        // A result for a code with no handler is dropped without error.
        if (handler != null) {
            handler.onResult(resultCode, data);
        }
    }
}
