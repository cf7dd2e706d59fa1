// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Checks a channel login with the host's server, then tells the game's login listener. */
public class PoolLoginChecker {

    static final String PATH = "/api/pool/login_check";

    private final PoolLoginInfo loginInfo;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo loginInfo, PoolLoginListener listener) {
        this.loginInfo = loginInfo;
        this.listener = listener;
    }

    /** The server knows the channel's user by open id and token; it answers the host's user id. */
    public void startCheck() {
        Map<String, String> form = new HashMap<>();
        form.put("open_id", loginInfo.getOpenId());
        form.put("token", loginInfo.getToken());
        form.put("timestamp", loginInfo.getTimestamp());
        Handler main = new Handler(Looper.getMainLooper());
        PoolSdkHelper.post(PoolSdkConfig.getConfigByKey("serverUrl") + PATH, form, main::post, (data, error) -> {
            if (data != null) {
                PoolProxy.sdkUserId = data.get("sdk_user_id").getAsString();
                loginInfo.setUserID(PoolProxy.sdkUserId);
            }
            if (listener != null && data != null) {
                listener.onLoginSuccess(loginInfo);
            } else if (listener != null) {
                listener.onLoginFailed(error);
            }
        });
    }
}
