/*
 * Answers questions about the app and its display through a stateless singleton. It gives the
 * package name and pixel sizes, read either from the Context's resources or from the default
 * display of the window service. The real and visible widths differ only in calling getRealMetrics
 * or getMetrics on that same display.
 */
package app.sdk.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Facts about the running app and its screen.
 */
public class AppInfoProvider {

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Width of the area the app draws in, in pixels. */
    public int getScreenWidth(Context context) {
        // Read from the resources' metrics of the Context passed in, not from the display object
        // used by the two width methods below.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the area the app draws in, in pixels. */
    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full width of the display, navigation bar included. */
    public int getRealScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        display(context).getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /** Width of the display less the system bars (such as a side navigation bar). */
    public int getVisibleScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        display(context).getMetrics(metrics);
        return metrics.widthPixels;
    }

    private static Display display(Context context) {
        // The window service is looked up again on every call; nothing about the display is
        // cached.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
