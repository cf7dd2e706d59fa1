/*
 * The three calls only work as a sequence. prepareWindow must come before the dialog is shown, and
 * finishWindow must follow applyWindow, or the window stays unfocusable and gets no key input.
 */
package app.sdk.core.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the SDK's dialogs over a full-screen game without bringing back the system bars: the
 * window is not focusable while it is shown, takes the immersive flags, then becomes focusable.
 */
public class WindowUtil {

    public static void prepareWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void applyWindow(Window window) {
        // The sticky immersive flag lets the bars appear on a swipe and hide again by themselves;
        // layout-stable keeps the content from resizing as they do.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void finishWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
