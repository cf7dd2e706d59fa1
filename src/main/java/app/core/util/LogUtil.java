/*
 * Writes debug messages under one tag; String.valueOf turns a null message into "null".
 */
package app.core.util;

import android.util.Log;

public class LogUtil {

    public static void log(String message) {
        Log.d("KySdk", String.valueOf(message));
    }
}
