/*
 * put picks the typed setter from the value's runtime type. Boolean and Integer are stored as
 * such, any other value as its String.valueOf text, and null as a null string. Each key must be
 * read with the get overload that matches how it was written. apply updates the in-memory values
 * at once and writes to disk in the background.
 */
package sdk.base.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * The SDK's settings, kept in its own SharedPreferences file.
 */
public class SpUtil {

    private static SharedPreferences preferences() {
        return AppContext.context.getSharedPreferences("ky_sdk_sp", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // For example, put("n", 5L) stores the string "5", which only the String overload of
            // get reads.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static String get(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }
}
