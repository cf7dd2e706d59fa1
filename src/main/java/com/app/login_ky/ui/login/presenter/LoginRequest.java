/*
 * Each login builds its form fields and goes through send, which shows the screen's spinner and
 * posts the fields encrypted with device data, with this presenter as the receiver. Both result
 * paths hide the spinner first. The success path needs the sent fields to tell an email login from
 * the others, and the one-argument overload supplies an empty map so that the check finds no
 * email.
 */
package com.app.login_ky.ui.login.presenter;

import app.core.config.ConfigStore;
import app.core.network.api.ApiUrls;
import app.network.NetworkRequester;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.view.LoginCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's three logins: by the stored user id and login code (auto-login), by email and
 * password, and as a guest by this device's id. A success stores the user
 * (UserInfoOperateUtil.loginSuccess), keeps an email in the login history, tells the screen, then
 * the game (Delegate.mLoginCallBack.onLoginSuccess()). A failure shows the server's message,
 * except that the protocol-required code goes to onProtocolRequired.
 */
public class LoginRequest extends BaseApiPresenter<LoginCallback> {

    /** The server's answer when the account must agree to the protocols first. */
    public static final int CODE_PROTOCOL_REQUIRED = 3003;

    public LoginRequest(LoginCallback callback) {
        super(callback);
    }

    /** Auto-login; sends whether the protocols are agreed, so the server can ask for it. */
    public void login(String userId, String loginCode, String accountType) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("login_code", loginCode);
        params.put("account_type", accountType);
        params.put("protocol_agree", String.valueOf(ConfigStore.getInt("SW_PROTOOL_AGREE")));
        send(params, ApiUrls.ApiTag.Http_Tag_Login_Code);
    }

    public void loginByEmail(String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        send(params, ApiUrls.ApiTag.Http_Tag_Login_Email);
    }

    /** The request carries the device id, which names the guest account. */
    public void loginByGuest() {
        // There are no form fields, but the empty map still goes through send, so the spinner and
        // the receiver match the other logins.
        send(new HashMap<>(), ApiUrls.ApiTag.Http_Tag_Login_Guest);
    }

    private void send(Map<String, String> params, ApiUrls.ApiTag tag) {
        getMvpView().showLoadingView();
        new NetworkRequester().postEncryptedWithDevice(params, tag, LoginBean.class, this);
    }

    /** NetworkRequester always hands back the sent fields; this form has none. */
    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
        onLoadDataSuccess(apiTag, response, Collections.emptyMap());
    }

    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response, Map<String, String> params) {
        LoginBean user = ((LoginBean) response).getData();
        // Dismissed before the data check, so the spinner also closes when the server sent no
        // user.
        getMvpView().dismissLoadView();
        if (user == null) {
            loadDataFail("Server data exception");
            return;
        }
        // Stored before the screen and the game are told, so either of them can already read the
        // logged-in user.
        UserInfoOperateUtil.loginSuccess(user);
        String email = params.get("email");
        if (email != null) {
            // Only an email login sends an email field, so guest logins and auto-logins leave the
            // history unchanged.
            UserInfoOperateUtil.saveLoginEmail(email);
        }
        // Example: a guest login has no email or password in params, so the screen gets the
        // server's username and null.
        getMvpView().onLoginSuccess(email != null ? email : user.getUsername(), params.get("password"), user);
        // Null when no login flow set a game callback, and in that case the game is not told.
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginSuccess();
        }
    }

    @Override
    public void loadDataFail(ApiUrls.ApiTag apiTag, int errorCode, Map<String, String> params, String message) {
        getMvpView().dismissLoadView();
        // Code 3003 goes to onProtocolRequired with no message shown; every other code takes the
        // base class's failure path.
        if (errorCode == CODE_PROTOCOL_REQUIRED) {
            getMvpView().onProtocolRequired();
        } else {
            super.loadDataFail(apiTag, errorCode, params, message);
        }
    }
}
