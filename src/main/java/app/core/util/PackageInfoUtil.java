/*
 * Reads the application's own PackageManager entries. getMetaData returns a value as text, or ""
 * when the key, the meta-data bundle or the package lookup is missing. The id getters are fixed
 * keys passed to getMetaData.
 */
package app.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the game's manifest: meta-data values the game sets for the SDK, and the installer.
 */
public class PackageInfoUtil {

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return "";
            }
            // String.valueOf lets numeric meta-data be read as well: an integer 123 comes back as
            // "123".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "KY_APP_ID");
    }

    public static String getGameId(Context context) {
        return getMetaData(context, "KY_GAME_ID");
    }

    /**
     * The package that installed the game, as text: "null" when it was not installed from a
     * store.
     */
    public static String getInstallerPackage(Context context) {
        return String.valueOf(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
