package app.core;

import android.app.Application;
import android.content.Context;

/**
 * The SDK's global state: the application context and the login flag.
 */
public class AppContext {
    public static Context context;
    public static boolean isLoggedIn;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }
}
