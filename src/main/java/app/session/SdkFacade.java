/*
 * Serves as the game client's entry point for account sessions. It covers login, logout and
 * session clearing, the float ball, VIP and red-dot lookups, role upload, upgrade checks, signed
 * web links, Play in-app review, and Twitter and Facebook sharing. Most server calls follow one
 * pattern: fill a string map, add "sign" last so it is computed over the entries before it, then
 * post the map through ParamEncrypter once NetworkChecks allows it. fetchVipDialog chains into
 * fetchRedDot, which chains into showFloatBall. The methods share the global AppContext.isLoggedIn
 * flag, the static Delegate.mLoginCallBack, the loginDialog field and the Facebook
 * callbackManager. That callbackManager only receives results when the host forwards them through
 * onActivityResult.
 */
package app.session;

import app.session.manager.ActivityResultDispatcher;
import app.session.manager.FloatBallManager;
import app.session.manager.LoginResultHandler;
import app.session.ui.DialogFactory;
import app.session.ui.support.SupportResultHandler;
import app.session.ui.support.TipResultHandler;
import app.login.protocol.LoginHomeActivity;
import app.login.protocol.TipDialog;
import app.session.ui.usercenter.presenter.AccountRestoreTask;
import app.session.ui.usercenter.view.RestoreListener;
import app.core.network.callback.JsonCallback;
import app.core.network.api.ApiUrls;

import app.core.AppContext;
import app.core.task.BackgroundTask;
import app.core.analytics.FlowTracker;
import app.core.task.SessionCleaner;
import app.core.callback.ConfirmCallback;
import app.core.config.ConfigStore;
import app.core.util.ActivityStack;
import app.core.util.FileUriHelper;
import app.core.util.LoadingDialogUtil;
import app.core.util.LogUtil;
import app.core.util.NetworkChecks;
import app.core.util.PackageInfoUtil;
import app.core.util.ResourceUtil;
import app.core.util.ParamSigner;
import app.core.util.QueryEncoder;
import app.core.util.ToastUtil;
import app.core.util.config.AppInfo;
import app.core.util.crypto.ParamEncrypter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.commom_ky.base.BaseMvpDialog;
import com.app.commom_ky.entity.config.AppUpgradeInfo;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.ConfirmDialog;
import com.app.commom_ky.view.LoginNoticeUtil;
import com.app.commom_ky.view.UpdateUrlDialog;
import com.app.commom_ky.view.UpgradeDialog;
import com.app.commom_ky.view.KyWebUrlActivity;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.app.login_ky.ui.login.presenter.LoginRequest;
import com.app.login_ky.ui.login.view.LoginCallback;
import com.app.login_ky.view.FloatView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: SDK门面类，统一管理登录、用户信息、分享等功能的入口
 */
public class SdkFacade {

    /**
     * Stays null until shareFacebook or inviteFacebookFriends runs, and each of those calls
     * replaces it. onActivityResult therefore feeds results only to the manager created by the
     * latest Facebook call.
     */
    private CallbackManager callbackManager;//facebook回调管理器
    /**
     * Holds the invite dialog from the last inviteFacebookFriends call; each new invite replaces
     * it.
     */
    GameRequestDialog gameRequestDialog;

    /** 获取用户红点信息 */
    public void fetchRedDot(final Context context) {
        // Signs over only appid and token, because "sign" is put last. When
        // NetworkChecks.isEnabled returns false, no request is sent and this path never reaches
        // showFloatBall.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", AppInfo.getAppId());
        hashMap.put("token", UserInfoOperateUtil.getToken());
        hashMap.put("sign", ParamSigner.sign(hashMap));
        if (NetworkChecks.isEnabled(AppContext.sdkEnabled)) {
            // Tagging the request with this facade ties it to the facade instance, so OkGo can
            // cancel it by that tag.
            OkGo.<RedDotBean>post(ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_Account_redDot))
                    .tag(this)
                    .params(ParamEncrypter.encrypt(hashMap))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .isMultipart(false)
                    .execute(new JsonCallback<RedDotBean>(RedDotBean.class) {
                        @Override
                        public void onSuccess(Response<RedDotBean> response) {
                            // Stores the red-dot data, then tries to show the float ball. onError
                            // also shows the ball, so the ball appears whether or not the lookup
                            // succeeds.
                            UserInfoOperateUtil.saveRedDot(response.body().getData());
                            showFloatBall(context);
                        }

                        @Override
                        public void onError(Response<RedDotBean> response) {
                            // The default error handling runs before the ball is shown, so a
                            // failed lookup still ends in showFloatBall.
                            super.onError(response);
                            showFloatBall(context);
                        }
                    });
        }
    }

    /** 获取VIP弹窗信息 */
    public void fetchVipDialog() {
        // The try block covers building and queuing the request, not the callbacks that run later.
        // Exceptions thrown while setting up still continue the chain through fetchRedDot. When
        // the network check fails, neither the VIP request nor fetchRedDot runs.
        try {
            if (NetworkChecks.isEnabled(AppContext.sdkEnabled)) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("appid", AppInfo.getAppId());
                hashMap.put("user_id", AppInfo.getUserId());
                hashMap.put("token", UserInfoOperateUtil.getToken());
                hashMap.put("sign", ParamSigner.sign(hashMap));
                OkGo.<VipKfBean>post(ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_VIP_DIALOG))
                        .tag(this)
                        .params(ParamEncrypter.encrypt(hashMap))
                        .headers("Accept", "application/json")
                        .headers("encrypt-type", "xxtea")
                        .isMultipart(false)
                        .execute(new JsonCallback<VipKfBean>(VipKfBean.class) {
                            @Override
                            public void onSuccess(Response<VipKfBean> response) {
                                // The data is used only when the response, its body and its data
                                // are all present. The "enabled" field must equal exactly "1", or
                                // nothing is stored or shown.
                                if (response != null && response.body() != null && response.body().getData() != null) {
                                    if (response.body().getData().getEnabled().equals("1")) {//启用开关
                                        UserInfoOperateUtil.saveVipKfBean(response.body().getData());
                                        String vipTime = UserInfoOperateUtil.getVipTime();
                                        // Event 10012 is raised only while the VIP click flag is
                                        // false. It also needs either no stored VIP time or a
                                        // current time past that stored value. Example: with a
                                        // stored "5000", a clock of 6000 raises the event and a
                                        // clock of 4000 skips it. A stored value that is not
                                        // numeric makes Long.parseLong throw inside this callback.
                                        if (!UserInfoOperateUtil.getVipClick()) {
                                            if (TextUtils.isEmpty(vipTime)) {
                                                LoginResultHandler.getInstance().handleEvent(10012, response.body().getData());
                                            } else {
                                                long time = Long.parseLong(vipTime);
                                                long now = System.currentTimeMillis();
                                                if (now > time) {
                                                    LoginResultHandler.getInstance().handleEvent(10012, response.body().getData());
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs after every successful response, whatever the enabled flag
                                // said, so the red-dot lookup and float ball always follow.
                                fetchRedDot(ActivityStack.getTopActivity());
                            }

                            @Override
                            public void onError(Response<VipKfBean> response) {
                                fetchRedDot(ActivityStack.getTopActivity());
                                super.onError(response);
                            }
                        });
            }
        } catch (Exception e) {
            fetchRedDot(ActivityStack.getTopActivity());
        }
    }

    /** 显示悬浮球 */
    public void showFloatBall(Context activity) {
        try {
            // The ball is shown only while logged in and while no BaseMvpDialog has its showDialog
            // flag set. Any exception from the manager is swallowed, so callers never see a
            // display failure.
            if (AppContext.isLoggedIn && !BaseMvpDialog.showDialog) {
                FloatBallManager.getInstance().show(activity, new FloatView.OnFloatBallClickListener() {
                    @Override
                    public void onFloatBallClicked() {
                        // A click only records an analytics event; the ball's own behaviour is
                        // left to FloatBallManager.
                        FlowTracker.trackFloatBallClick();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /** 退出登录 */
    public void logout(Context activity) {
        // First deletes the stored login user, so the next login() call finds no saved credentials
        // and shows the login UI. Then it clears the flag, records the event, notifies the
        // registered login callback if one exists, and hides the ball.
        UserInfoOperateUtil.deleteLoginUser();
        AppContext.isLoggedIn = false;
        FlowTracker.trackLogout();
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        hideFloatBall(activity);
    }

    /** 清除SDK会话 */
    public void clearSession() {
        // Unlike logout, this leaves the stored login user, the float ball and the login callback
        // alone. It only clears the flag, runs SessionCleaner, then starts a BackgroundTask.
        AppContext.isLoggedIn = false;
        new SessionCleaner().clear();
        new BackgroundTask().start();
    }

    /** 执行登录流程，有本地登录信息时自动登录，否则显示登录界面 */
    public void login(BaseLoginCallBack callBack) {
        // Resets the stored VIP data to an empty bean at the start of every login attempt, even
        // when no top activity is found and the method stops there.
        UserInfoOperateUtil.saveVipKfBean(new VipKfBean());
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            // The callback is kept in a static Delegate field, which logout later reads to report
            // the login change.
            Delegate.mLoginCallBack = callBack;
            FlowTracker.trackLoginStart();
            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
            // Auto-login needs a saved bean whose login_code and user_id are both non-empty.
            // Example: a saved user with id "42" and an empty login code falls through to the
            // login UI instead.
            if (loginInfoBean != null && !loginInfoBean.getLogin_code().isEmpty() && !loginInfoBean.getUser_id().isEmpty()) {
                LoginCallback cb = new LoginFlowCallback(this, activity);
                LoginRequest loginRequest = new LoginRequest(cb);
                loginRequest.login(loginInfoBean.getUser_id(), loginInfoBean.getLogin_code(), loginInfoBean.getAccount_type());
            } else {
                FlowTracker.trackLoginPrompt();
                // The login UI is chosen from two config switches. SW_PROTOOL == 1 with
                // SW_PROTOOL_AGREE == 0 opens LoginHomeActivity and keeps it in loginDialog. Every
                // other combination opens the DialogFactory dialog with code 10001.
                // onProtocolRequired repeats the same rule, so the two must be changed together.
                int isOpenLoginUI = ConfigStore.getInt("SW_PROTOOL");
                int isOpenProtocol = ConfigStore.getInt("SW_PROTOOL_AGREE");
                if (isOpenLoginUI == 1 && isOpenProtocol == 0) {
                    loginDialog = new LoginHomeActivity(activity);
                    loginDialog.show();
                } else {
                    DialogFactory.create(activity, 10001).show();
                }
            }
        } else {
            LogUtil.log("获取栈顶Activity失败");
        }
    }

    /**
     * Receives the results of the saved-credential login started in login(). It keeps the facade
     * and the activity so later steps can show dialogs and call back into restore or logout.
     */
    class LoginFlowCallback implements LoginCallback {
        final SdkFacade sdk;
        final Activity activity;

        LoginFlowCallback(SdkFacade sdk, Activity activity) {
            this.sdk = sdk;
            this.activity = activity;
        }

        @Override
        public void showToast(String msg) {
            // Only string messages reach the user; the resource-id toast and loadDataFail do
            // nothing on this path.
            ToastUtil.show(activity, msg);
        }

        @Override
        public void showToast(int resId) {}

        @Override
        public void onLoginSuccess(String username, String password, LoginBean data) {
            // Shows the login notice first. When delete_account is 1, the session is marked logged
            // out and a confirm dialog offers to resume the account; any other value ends the
            // handling here.
            LoginNoticeUtil.show(activity, username, password);
            if (data.getDelete_account() == 1) {
                AppContext.isLoggedIn = false;
                ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(ResourceUtil.getResId("ky_account_status")),
                        data.getDelete_msg(), activity.getString(ResourceUtil.getResId("ky_account_resume")), activity.getString(ResourceUtil.getResId("ky_cancel")));
                // The confirm button leads to restoreAccount and the cancel button leads to
                // logout.
                dialog.setCallback(new AccountRestoreCallback(this));
                dialog.show();
            }
        }

        /**
         * Confirm starts the restore request. Cancel runs logout, which also deletes the stored
         * login user, so the next login shows the login UI.
         */
        class AccountRestoreCallback implements ConfirmCallback {
            final LoginFlowCallback loginFlow;

            AccountRestoreCallback(LoginFlowCallback loginFlow) {
                this.loginFlow = loginFlow;
            }

            @Override
            public void onConfirm() {
                loginFlow.sdk.restoreAccount(loginFlow.activity);
            }

            @Override
            public void onCancel() {
                loginFlow.sdk.logout(loginFlow.activity);
            }
        }

        @Override
        public void showLoadingView() {
            // Uses the shared LoadingDialogUtil instance, so dismissLoadView closes whichever
            // loading dialog that instance is showing.
            LoadingDialogUtil.getInstance().show(activity);
        }

        @Override
        public void loadDataFail(String msg) {}

        @Override
        public void dismissLoadView() {
            LoadingDialogUtil.getInstance().dismiss();
        }

        @Override
        public void onProtocolRequired() {
            // Reopens the login UI with the same switch rule as login(). When the
            // LoginHomeActivity branch is taken, the new dialog replaces the facade's loginDialog.
            int isOpenLoginUI = ConfigStore.getInt("SW_PROTOOL");
            int isOpenProtocol = ConfigStore.getInt("SW_PROTOOL_AGREE");
            if (isOpenLoginUI == 1 && isOpenProtocol == 0) {
                sdk.loginDialog = new LoginHomeActivity(activity);
                sdk.loginDialog.show();
            } else {
                DialogFactory.create(activity, 10001).show();
            }
        }
    }

    /**
     * Set by login() or onProtocolRequired; each new login UI overwrites the previous reference.
     */
    LoginHomeActivity loginDialog;

    /** 构建版本更新对话框 */
    public UpgradeDialog buildUpgradeDialog(Response<AppUpgradeInfo> response, Activity activity) {
        // Only the exact string "1" makes the upgrade forced. The dialog is not cancelable, so the
        // back key cannot dismiss it. Confirm opens an UpdateUrlDialog with the server's URL, and
        // cancel dismisses this dialog.
        boolean isForce = response.body().getData().getIs_force().equals("1");
        UpgradeDialog upgradeDialog = new UpgradeDialog(activity, response.body().getData().getTitle(), response.body().getData().getContent(),
                activity.getString(ResourceUtil.getResId("ky_confirm")), activity.getString(ResourceUtil.getResId("ky_cancel")), isForce);
        upgradeDialog.setCancelable(false);
        upgradeDialog.setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                UpdateUrlDialog updateUrlDialog = new UpdateUrlDialog(activity, response.body().getData().getUrl());
                updateUrlDialog.show();
            }

            @Override
            public void onCancel() {
                upgradeDialog.dismiss();
            }
        });
        return upgradeDialog;
    }

    /** 检查应用是否需要升级 */
    public void checkAppUpgrade(Activity activity) {
        // Unlike the POST calls, this GET sends the signed map as plain parameters without
        // ParamEncrypter. The app version is turned into a string by appending "", and the SDK
        // version is the fixed value "3.3.0".
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", AppInfo.getAppId());
        hashMap.put("app_version", AppInfo.getAppVersion() + "");
        hashMap.put("sdk_version", "3.3.0");
        hashMap.put("sign", ParamSigner.sign(hashMap));
        OkGo.<AppUpgradeInfo>get(ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_App_Info))
                .params(hashMap)
                .execute(new JsonCallback<AppUpgradeInfo>(AppUpgradeInfo.class) {
                    @Override
                    public void onSuccess(Response<AppUpgradeInfo> response) {
                        // A dialog is built only when the server returned data; an error gets just
                        // the default JsonCallback handling.
                        if (response.body().getData() != null) {
                            buildUpgradeDialog(response, activity).show();
                        }
                    }

                    @Override
                    public void onError(Response<AppUpgradeInfo> response) {
                        super.onError(response);
                    }
                });
    }

    /** 显示账户弹窗 */
    public void showAccountDialog(Activity activity) {
        // Factory code 10009 selects the account dialog; a logged-out user only sees a toast.
        if (AppContext.isLoggedIn) {
            new DialogFactory(activity, 10009).show();
        } else {
            ToastUtil.show(activity, "not login");
        }
    }

    /** 拼接悬浮面板中编号为4的条目链接并分发 */
    public void openCustomerService(Activity activity) {
        // Null role fields become "", so the map and the query never hold null, and role_name goes
        // through ParamSigner.encode before it is stored. The base URL comes from the float panel
        // item whose id is "4". If no item matches, url stays empty and the query below is
        // appended to an empty string.
        if (AppContext.isLoggedIn) {
            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
            Map<String, String> hashMap = new HashMap<>();
            GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
            hashMap.put("appid", AppInfo.getAppId());
            hashMap.put("game_name", AppInfo.getAppName());
            hashMap.put("user_id", loginInfoBean.getUser_id());
            hashMap.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
            hashMap.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
            hashMap.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
            hashMap.put("role_name", gameRoleBean.getRolename() == null ? "" : ParamSigner.encode(gameRoleBean.getRolename()));
            hashMap.put("token", UserInfoOperateUtil.getToken());
            String url = "";
            SDKConfigBean.FloatPanel floatPanel = UserInfoOperateUtil.getFloatPanel();
            // The loop stops at the first item with id "4", so a later duplicate id is ignored.
            for (int i = 0; i < floatPanel.getItems().size(); i++) {
                SDKConfigBean.FloatPanel.Floatitems floatitems = floatPanel.getItems().get(i);
                if (floatitems.getId().equals("4")) {
                    url = floatitems.getUrl() + "?" + "appid" + "=" + hashMap.get("appid");
                    break;
                }
            }
            // The query is built by hand in a fixed order, for example
            // "X?appid=…&game_name=…&…&token=…&sign=…". The names are URL-encoded, the other
            // values go in as stored in the map, and role_name has been passed through
            // ParamSigner.encode.
            url = url + "&" + "game_name" + "=" + QueryEncoder.encode(hashMap.get("game_name"));
            url = url + "&" + "user_id" + "=" + hashMap.get("user_id");
            url = url + "&" + "server_id" + "=" + hashMap.get("server_id");
            url = url + "&" + "server_name" + "=" + QueryEncoder.encode(hashMap.get("server_name"));
            url = url + "&" + "role_id" + "=" + hashMap.get("role_id");
            url = url + "&" + "role_name" + "=" + hashMap.get("role_name");
            url = url + "&" + "token" + "=" + hashMap.get("token");
            // The sign is computed over the whole map, which holds game_name and server_name
            // unencoded, while the query carries their URL-encoded forms.
            String sign = ParamSigner.sign(hashMap);
            url = url + "&" + "sign" + "=" + sign;
            // Hands the finished URL to LoginResultHandler as event 10011 rather than opening it
            // here.
            LoginResultHandler.getInstance().handleEvent(10011, url);
        } else {
            ToastUtil.show(activity, "not login");
        }
    }

    /** 上报游戏角色信息到服务器 */
    public void uploadGameRole(GameRoleBean gameRoleBean) {
        // A null role is ignored silently. Any other role is saved locally before the network
        // check, so it is stored even when no request goes out.
        if (gameRoleBean == null) {
            return;
        }
        UserInfoOperateUtil.saveGameRoleInfo(gameRoleBean);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", AppInfo.getAppId());
        hashMap.put("user_id", AppInfo.getUserId());
        hashMap.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
        hashMap.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
        hashMap.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
        // ParamSigner.signWithName gets the map as filled so far (appid through role_id) and
        // returns the encoded role name.
        hashMap.put("role_name", gameRoleBean.getRolename() == null ? "" : ParamSigner.signWithName(hashMap, gameRoleBean.getRolename()));
        // A null level is sent as "", as the other optional role fields are.
        hashMap.put("level", gameRoleBean.getLevel() == null ? "" : gameRoleBean.getLevel());
        hashMap.put("token", UserInfoOperateUtil.getToken());
        // The sign covers all eight entries put before it, from appid through token.
        hashMap.put("sign", ParamSigner.sign(hashMap));
        if (NetworkChecks.isEnabled(AppContext.sdkEnabled)) {
            OkGo.<String>post(ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_SAVE_ROLE_INFO))
                    .tag(this)
                    .params(ParamEncrypter.encrypt(hashMap))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .isMultipart(false)
                    .execute(new JsonCallback<String>(String.class) {
                        // The server's reply is not read; the upload is fire-and-forget.
                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /** 执行账号恢复流程 */
    private void restoreAccount(final Context context) {
        // Only restore status 7 sets the session back to logged in. A load failure calls logout,
        // which also removes the stored user. The loading and toast callbacks do nothing.
        AccountRestoreTask accountRestoreTask = new AccountRestoreTask(new RestoreListener() {
            @Override
            public void onStatusChanged(int status) {
            }

            @Override
            public void onRestoreResult(int restoreStatus, DeleteInfo deleteData) {
                if (restoreStatus == 7) {
                    AppContext.isLoggedIn = true;
                }
            }

            @Override
            public void loadDataFail(String msg) {
                logout(context);
            }

            @Override
            public void showLoadingView() {
            }

            @Override
            public void dismissLoadView() {
            }

            @Override
            public void showToast(int resId) {}

            @Override
            public void showToast(String msg) {}
        });
        // Starts the restore request with the action string "restore".
        accountRestoreTask.execute(context, "restore");
    }

    /** 显示退出确认对话框 */
    public void showExitDialog(Context context, BaseExitCallBack baseExitCallBack, String title, String message, String confirmText, String cancelText) {
        // Passes both buttons straight to the caller's callback; no other state in this facade
        // changes.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, title, message, confirmText, cancelText);
        confirmDialog.setCallback(new ConfirmCallback() {
            @Override
            public void onCancel() {
                baseExitCallBack.onCancel();
            }

            @Override
            public void onConfirm() {
                baseExitCallBack.onConfirm();
            }
        });
        confirmDialog.show();
    }

    /**
     * 功能描述: 处理Activity返回结果并分发给各模块
     * 参数含义: requestCode-请求码, resultCode-结果码, data-返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The global dispatcher gets every result first, then the Facebook callback manager when
        // one has been created. After that, at most one of three handlers runs, chosen by request
        // code 987, 988 or 986. These handlers only receive results through this method.
        ActivityResultDispatcher.getInstance().dispatch(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 987) {
            SupportResultHandler.handle(requestCode, resultCode, data);
        }
        if (requestCode == 988) {
            TipResultHandler.handle(requestCode, resultCode, data);
        }
        if (requestCode == 986) {
            KyFloatWebViewFragment.handleResult(requestCode, resultCode, data);
        }
    }

    /** 分享游戏页面，跳转到浏览器 */
    public void shareGamePage(Activity activity, String roleName, String serverId, String roleId, String serverName) {
        // The share page base comes from config, with "" as the default. The ids come from package
        // info and the stored login user.
        String game_share_page_url = ConfigStore.getString("game_share_page_url", "");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", PackageInfoUtil.getAppId(activity));
        hashMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        hashMap.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        hashMap.put("game_id", PackageInfoUtil.getGameId(activity));
        // role_name is the encoded role name, whatever the map holds at this point.
        hashMap.put("role_name", ParamSigner.signWithName(hashMap,roleName));
        hashMap.put("server_name", serverName);
        hashMap.put("server_id", serverId);
        hashMap.put("role_id", roleId);
        // The sign is taken over the map, which holds server_name raw and role_name as returned by
        // signWithName. The query appends the same values in a different order.
        String sign = ParamSigner.sign(hashMap);
        String params = "appid" + "=" + PackageInfoUtil.getAppId(activity);
        params = params + "&" + "user_id" + "=" + UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        // The signed value is read from the map, then URL-encoded.
        // server_name is encoded too; the ids, token and sign go in as they are.
        params = params + "&" + "role_name" + "=" + QueryEncoder.encode(hashMap.get("role_name"));
        params = params + "&" + "server_id" + "=" + serverId;
        params = params + "&" + "role_id" + "=" + roleId;
        params = params + "&" + "server_name" + "=" + QueryEncoder.encode(serverName);
        params = params + "&" + "token" + "=" + UserInfoOperateUtil.getLoginUserInfo().getToken();
        params = params + "&" + "game_id" + "=" + PackageInfoUtil.getGameId(activity);
        params = params + "&" + "sign" + "=" + sign;
        // The base and the query are joined with "?", so the base is expected to carry no query of
        // its own.
        String url = game_share_page_url + "?" + params;
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(url));
        // When some installed activity can open the link, a chooser is shown so the user picks
        // which app opens the page.
        if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
            Intent intent = Intent.createChooser(viewIntent, "请选择浏览器");
            activity.startActivity(intent);
        } else {
            if (url == null && url.equals("")) {
                ToastUtil.show(activity, "url error");
            } else {
                activity.startActivity(viewIntent);
            }
        }
    }

    /** 请求Google Play应用内评价 */
    public void requestReview(Activity activity, GooglePlayCallBack callBack) {
        // Any exception while creating the manager or requesting the flow is swallowed, and the
        // callback is not called in that case.
        try {
            // 创建ReviewManager实例
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new ReviewFlowListener(this, manager, activity, callBack));
        } catch (Exception e) {
        }
    }

    /**
     * Runs in two steps. When the review-info request succeeds, the review flow is launched and
     * its completion is reported. When it fails, the exception is cast to ReviewException and its
     * error code goes to OnErrorListener.
     */
    class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
        final ReviewManager manager;
        final Activity activity;
        final GooglePlayCallBack callBack;

        ReviewFlowListener(SdkFacade sdk, ReviewManager manager, Activity activity, GooglePlayCallBack callBack) {
            this.manager = manager;
            this.activity = activity;
            this.callBack = callBack;
        }

        @Override
        public void onComplete(Task<ReviewInfo> task) {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new ReviewCompleteListener(this));
            } else {
                // The cast assumes the failure is a ReviewException; any other exception type
                // would throw here instead of reaching the callback.
                ReviewException exception = (ReviewException) task.getException();
                int reviewErrorCode = exception.getErrorCode();
                callBack.OnErrorListener(reviewErrorCode);
            }
        }

        /**
         * Reports completion whenever the launched flow finishes, whether or not it succeeded,
         * using the outer listener's callback.
         */
        class ReviewCompleteListener implements OnCompleteListener<Void> {
            final ReviewFlowListener flow;

            ReviewCompleteListener(ReviewFlowListener flow) {
                this.flow = flow;
            }

            @Override
            public void onComplete(Task<Void> task) {
                // A null callback skips the completion notice; the error branch above has no such
                // check.
                if (callBack != null) {
                    callBack.OnCompleteListener();
                }
            }
        }
    }

    public void openSurvey(Activity activity) {
        // Signs over appid, user_id and token. The query lists them as user_id, appid, token with
        // no URL encoding, then opens the page in the in-app web activity through the "url" extra.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", PackageInfoUtil.getAppId(activity));
        hashMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        hashMap.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        String sign = ParamSigner.sign(hashMap);
        String url = ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_Survey);
        url = url + "?" + "user_id" + "=" + hashMap.get("user_id");
        url = url + "&" + "appid" + "=" + hashMap.get("appid");
        url = url + "&" + "token" + "=" + hashMap.get("token");
        url = url + "&" + "sign" + "=" + sign;
        Intent intent = new Intent(activity, KyWebUrlActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void showTipDialog(Activity activity, int tipType) {
        // The tip type is passed straight to TipDialog, which decides what to show.
        new TipDialog(activity, tipType).show();
    }

    public void shareTwitter(Activity activity, String text, String url, File file, ShareCallback shareCallback) {
        // Twitter is initialized again on every call, with the key and secret read from the app's
        // manifest metadata.
        Twitter.initialize(new TwitterConfig.Builder(activity)
                .twitterAuthConfig(new TwitterAuthConfig(PackageInfoUtil.getMetaData(activity, "TWITTER_APIKEY"),
                        PackageInfoUtil.getMetaData(activity, "TWITTER_SECRET")))
                .build());
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(text)
                    .url(new URL(url))
                    .image(FileUriHelper.getUri(activity, file));
            builder.show();
            // Success is reported as soon as the composer is shown, not when a tweet is posted. A
            // bad URL or a file-URI failure goes to Error with the exception text instead.
            shareCallback.Success();
        } catch (Exception e) {
            e.printStackTrace();
            shareCallback.Error(e.toString());
        }
    }

    public void shareFacebook(Activity activity, String text, String url, ShareCallback shareCallback) {
        // Sets the app id and initializes the Facebook SDK on every call. It then creates a fresh
        // callback manager, which onActivityResult feeds from then on.
        FacebookSdk.setApplicationId(activity.getString(ResourceUtil.getResId("facebook_app_id")));
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                shareCallback.Success();
            }

            @Override
            public void onCancel() {
                shareCallback.Cancel();
            }

            @Override
            public void onError(FacebookException error) {
                shareCallback.Error(error.toString());
            }
        });
        // The text is used as the share hashtag, not as a message body.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(text).build())
                .build();
        ShareDialog.show(activity, content);
    }

    /** 邀请Facebook好友 */
    public void inviteFacebookFriends(Activity activity, String text, InviteCallback inviteCallback) {
        // Uses the same per-call SDK setup and replaces the callback manager. Only success is
        // passed to the invite callback; cancel and error are dropped.
        FacebookSdk.setApplicationId(activity.getString(ResourceUtil.getResId("facebook_app_id")));
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                inviteCallback.Success(result);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(text)
                .build();
        gameRequestDialog.show(content);
    }

    /** 检查游戏分享页功能是否启用 */
    public boolean isGameShareEnabled() {
        // Returns false when the "game_share_page" key has never been stored.
        return ConfigStore.getBoolean("game_share_page", false);
    }

    /** 隐藏悬浮球 */
    public void hideFloatBall(Context activity) {
        // Hiding is left entirely to FloatBallManager, and logout calls this as its last step.
        FloatBallManager.getInstance().hide(activity);
    }

}
