/*
 * Collects facts about the game and the device, plus a few fields set from the server config. The
 * manifest and package getters read AppContext.context on every call, so they need AppContext.init
 * first. setConfig fills the protocol texts, the login list and the upgrade flag; until a config
 * loads these are null, except upgradeFlag, which starts at "0". The float ball position is kept
 * through SpUtil.
 */
package app.core.util.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.core.AppContext;
import app.core.util.PackageInfoUtil;
import sdk.base.core.storage.SpUtil;

import java.util.List;

/**
 * What the SDK knows of the game and the device. The game's ids, key and name come from its
 * manifest meta-data (KY_APP_ID, KY_APP_KEY, KY_GAME_ID, KY_GAME_NAME); the protocol texts, the
 * login platforms and the upgrade flag from the server config (AppContext.loadConfig).
 */
public class AppInfo {

    private static boolean login;
    private static String gameProtocol;
    private static String userProtocol;
    private static String subscribeProtocol;
    private static List<SDKConfigBean.SupportLoginBean> supportLoginList;
    /**
     * Starts at "0" so callers read the no-upgrade value before any config arrives.
     */
    private static String upgradeFlag = "0";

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

    /**
     * Gives the same value as getGameName, from KY_GAME_NAME, not the launcher label;
     * getBundleName gives the label.
     */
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
            // versionName can itself be null; the catch covers only a package lookup that fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBundleId() {
        return AppContext.context.getPackageName();
    }

    public static String getBundleName() {
        // loadLabel gives the application label, or the package name when there is none;
        // String.valueOf turns the CharSequence into a String.
        return String.valueOf(AppContext.context.getApplicationInfo().loadLabel(AppContext.context.getPackageManager()));
    }

    public static String getResolution() {
        DisplayMetrics metrics = AppContext.context.getResources().getDisplayMetrics();
        // Pixel size from the current display metrics, e.g. "1080x2340"; width and height swap
        // when the orientation changes.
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
        return getUserId();
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public static String getUserId() {
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // A user object with a null id is treated like no user, so callers never get null.
        return user == null || user.getUser_id() == null ? "" : user.getUser_id();
    }

    /** Takes the protocol texts, the login platforms and the upgrade flag of a server config. */
    public static void setConfig(SDKConfigBean config) {
        // Each call replaces all five fields, so nothing from an earlier config survives.
        gameProtocol = config.getGame_protocol();
        userProtocol = config.getUser_protocol();
        subscribeProtocol = config.getSubscribe_protocol();
        supportLoginList = config.getSupport_login();
        // A config without an upgrade value resets the flag to "0" rather than keeping the
        // previous one.
        upgradeFlag = config.getUpgrade() == null ? "0" : config.getUpgrade();
    }

    public static String getGameProtocol() {
        return gameProtocol;
    }

    public static String getUserProtocol() {
        return userProtocol;
    }

    public static String getSubscribeProtocol() {
        return subscribeProtocol;
    }

    /** The platforms the user center offers for binding; null before a config is loaded. */
    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginList() {
        return supportLoginList;
    }

    /** "1" when guests are asked to upgrade their account, else "0". */
    public static String getUpgradeFlag() {
        return upgradeFlag;
    }

    /** Where the float ball was last left, as "x,y"; "" before it was ever hidden. */
    public static String getFloatLocation() {
        return SpUtil.get("ky_float_location", "");
    }

    public static void saveFloatLocation(String location) {
        SpUtil.put("ky_float_location", location);
    }
}
