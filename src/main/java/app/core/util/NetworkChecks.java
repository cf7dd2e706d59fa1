/*
 * Reads the active network from ConnectivityManager for three checks: connected, SDK enabled and
 * connected, and Wi-Fi. A missing service or no active network counts as offline and not on Wi-Fi.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppContext;

/**
 * Connectivity checks made before a request is sent.
 */
public class NetworkChecks {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The SDK may talk to its server: its config is loaded and the device is online.
     */
    public static boolean isEnabled(boolean sdkEnabled) {
        // Short-circuit: when sdkEnabled is false the context is never read, so this also works
        // before AppContext.init.
        return sdkEnabled && isNetworkAvailable(AppContext.context);
    }

    /**
     * "1" on Wi-Fi, else "0".
     */
    public static String getWifiStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "0";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
