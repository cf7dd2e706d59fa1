// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;

/**
 * The base of a channel plug-in. The game sets its listeners here and drives the plug-in through
 * these calls; the plug-in reports back through the listeners.
 */
public abstract class PoolProxy {

    protected PoolSdkCallBackListener callBackListener;
    protected PoolLoginListener loginListener;
    protected PoolLogoutListener logoutListener;
    protected PoolPayListener payListenter;
    /** The game's string from its latest login call, handed back with the login. */
    protected String loginCustomString;
    /** The host's user id of the latest checked login (PoolLoginChecker sets it). */
    protected static String sdkUserId;

    public void setCallBackListener(PoolSdkCallBackListener listener) {
        callBackListener = listener;
    }

    public void setLoginListener(PoolLoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(PoolLogoutListener listener) {
        logoutListener = listener;
    }

    public void setPayListener(PoolPayListener listener) {
        payListenter = listener;
    }

    protected PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo();
    }

    /** Where the host's server creates orders. */
    protected String createPayCreateOrderUrl() {
        return PoolSdkConfig.getConfigByKey("serverUrl") + "/api/pool/create_order";
    }

    /** Where the host's server is told of paid orders. */
    protected String createPayUrl() {
        return PoolSdkConfig.getConfigByKey("serverUrl") + "/api/pool/pay_notify";
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PoolSdkLog.logInfo("permissions " + requestCode + ": " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void getChannelParams();

    public abstract void activityOnCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onCreate(Activity activity);

    public abstract void login(Activity activity, String params);

    public abstract void pay(Activity activity, PoolPayInfo poolPayInfo);

    public abstract void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo);

    public abstract boolean hasChannelCenter(Activity activity);

    public abstract void openChannelCenter(Activity activity);

    public abstract boolean hasExitDialog();

    public abstract void showExitDialog(Activity activity);

    public abstract boolean hasLogout();

    public abstract void logout(Activity activity);

    public abstract boolean hasSwitchAccount();

    public abstract void switchAccount(Activity activity);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void trackEvent(Context context, String eventType, Map<String, Object> eventValue);
}
