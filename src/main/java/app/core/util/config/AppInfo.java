package app.core.util.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.core.AppContext;
import app.core.util.PackageInfoUtil;

/**
 * What the SDK knows of the game and the device. The game's ids, key and name come from its
 * manifest meta-data (KY_APP_ID, KY_APP_KEY, KY_GAME_ID, KY_GAME_NAME).
 */
public class AppInfo {

    private static boolean login;

    public static String getAppId() {
        return PackageInfoUtil.getAppId(AppContext.context);
    }

    public static String getAppKey() {
        return PackageInfoUtil.getMetaData(AppContext.context, "KY_APP_KEY");
    }

    public static String getGameId() {
        return PackageInfoUtil.getGameId(AppContext.context);
    }

    public static String getGameName() {
        return PackageInfoUtil.getMetaData(AppContext.context, "KY_GAME_NAME");
    }

    public static String getAppName() {
        return getGameName();
    }

    /**
     * The Google Play advertising id that Adjust reported.
     */
    public static String getAdId() {
        return UserInfoOperateUtil.getGPSAdid();
    }

    public static String getAppVersion() {
        Context context = AppContext.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBundleId() {
        return AppContext.context.getPackageName();
    }

    public static String getBundleName() {
        return String.valueOf(AppContext.context.getApplicationInfo().loadLabel(AppContext.context.getPackageManager()));
    }

    public static String getResolution() {
        DisplayMetrics metrics = AppContext.context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static void setLogin(boolean isLogin) {
        login = isLogin;
    }

    /**
     * The key under which per-account settings are kept: the logged-in user's id, or "" when
     * nobody is logged in.
     */
    public static String getAccountKey() {
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        return user == null || user.getUser_id() == null ? "" : user.getUser_id();
    }
}
