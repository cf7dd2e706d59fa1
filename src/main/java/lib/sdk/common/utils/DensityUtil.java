/*
 * Stateless helper that multiplies by the screen density read from the context's resources on each
 * call.
 */
package lib.sdk.common.utils;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of the device's screen.
 */
public class DensityUtil {

    /** dp to px, rounded to the nearest pixel: 45dp at 3x density is 135px. */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
