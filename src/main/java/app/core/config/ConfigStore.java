/*
 * Thin static wrapper that forwards config switches to SpUtil and fixes the defaults, so getInt
 * gives 0 for a key that was never put.
 */
package app.core.config;

import sdk.base.core.storage.SpUtil;

/**
 * The SDK's switches: those the server config sends (SW_PROTOOL, game_share_page,
 * game_share_page_url) and the user's answers to them (SW_PROTOOL_AGREE). They are kept with the
 * SDK's settings, so they outlast a restart; each key is always read with the type it was put with.
 */
public class ConfigStore {

    /** value: an Integer, Boolean or String. */
    public static void put(String key, Object value) {
        // AppContext.loadConfig writes SW_PROTOOL, game_share_page and game_share_page_url through
        // here each time a config loads.
        SpUtil.put(key, value);
    }

    /** 0 when the key was never put. */
    public static int getInt(String key) {
        return SpUtil.get(key, 0);
    }

    public static String getString(String key, String defValue) {
        return SpUtil.get(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SpUtil.get(key, defValue);
    }
}
