/*
 * Wraps the session facade (mBaseAnchor) and the payment anchor (mPayAnchor) behind one static
 * entry point for a game. Both anchors live in static fields that are created lazily by initSDK,
 * login, attachBaseContext or setHwApplication, and most other methods do nothing when their
 * anchor is still null. Startup is meant to run initAdjust first, which stores an EU flag, then
 * init, which reads that flag and may show a privacy consent dialog before configuration loads.
 * After that, login, pay and the reward calls pass game data to the anchors and map their
 * callbacks back onto the game's own callback interfaces.
 */
package com.app.common_mg;

import app.core.AppContext;
import app.core.analytics.EventTracker;
import app.core.analytics.FlowTracker;
import app.core.callback.ConfigCallback;
import app.core.callback.ConfirmCallback;
import app.core.network.api.ApiUrls;
import app.core.network.callback.JsonCallback;
import app.core.util.ActivityFilter;
import app.core.util.ActivityStack;
import app.core.util.DeviceIdUtil;
import app.core.util.LoadingDialogUtil;
import app.core.util.LogUtil;
import app.core.util.NetworkChecks;
import app.core.util.OrderStore;
import app.core.util.PackageInfoUtil;
import app.core.util.ParamSigner;
import app.core.util.SdkLoader;
import app.core.util.config.AppInfo;
import app.session.SdkFacade;
import app.session.ui.DialogFactory;
import app.session.manager.FloatBallManager;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.app.commom_ky.entity.login.IsEUBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyEUCallBack;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.app.commom_ky.view.ConfirmDialog;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.dialog.UpgradeDialog;
import com.app.login_ky.ui.real.KyWebRealActivity;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.kingnet.pay.KingNetPayAnchor;
import com.kingnet.pay.PayCenterActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KingNetSdk {
    /**
     * Session facade shared by almost every method; it stays null until a configuration load
     * succeeds in initSDK or login.
     */
    private static SdkFacade mBaseAnchor;
    /**
     * Payment anchor; it can be created before the session facade because attachBaseContext and
     * setHwApplication build it on their own.
     */
    private static PayAnchor mPayAnchor ;
    /**
     * Time in milliseconds of the last foreground or background switch, shared by both listener
     * methods in sendDanaForeground.
     */
    private static long stayTimeStamp;
    private static boolean isInit;

    /**
     * sdk 初始化
     */
    public static void init(Activity activity,Application context, KyInitCallBack kyInitCallBack) {
        // The stored flag is "1" only when initAdjust found an EU locale and the installer package
        // came back as "null"; for any other value, initialization starts at once.
        if (UserInfoOperateUtil.getIsUserFromEU().equals("1")) {
            // The stored flag alone is not enough: the current locale must also be in the list, or
            // the non-EEA consent is sent to Adjust instead and no dialog is shown.
            if (isUserFromEU()) {
                // initSDK runs only from this callback, so configuration loading waits until the
                // consent request, or the dialog it may open, has finished.
                dialogEU(activity, new KyEUCallBack() {
                    @Override
                    public void onSuccess() {
                        initSDK(context,kyInitCallBack);
                    }
                });
            } else {
                setAdjustEU("0", "1", "1");
                initSDK(context,kyInitCallBack);
            }
        } else {
            initSDK(context,kyInitCallBack);
        }
    }

    /**
     * The steps after loadConfig run straight away and do not wait for the config callback, so the
     * loader, the tracker attach and OrderStore start before the anchors exist.
     */
    public static void initSDK(Application context, KyInitCallBack kyInitCallBack){
        FlowTracker.init(context);
        AppContext.loadConfig(context, new ConfigCallback() {
            @Override
            public void onConfigSuccess() {
                // Anchors are only created when missing, so a second init or an earlier login
                // reuses the same session instead of clearing it again.
                if (mBaseAnchor == null) {
                    mBaseAnchor = new SdkFacade();
                    mBaseAnchor.clearSession();
                }
                if (mPayAnchor == null) {
                    mPayAnchor = new KingNetPayAnchor();
                }
                floatBallInit(context);
                sendDanaForeground(context);
                // The top activity can be null here; it is passed on to checkAppUpgrade as is.
                Activity activity = ActivityStack.getTopActivity();

                // Dialog setup comes before the upgrade check, and the success callback waits
                // until the check has run.
                DialogFactory.init();
                try {
                    initUpgrade(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is rethrown after logging, so onInitSuccess is skipped if the
                    // upgrade check throws.
                    throw e;
                }
                if (kyInitCallBack != null) {
                    kyInitCallBack.onInitSuccess();
                }
            }
            @Override
            public void onConfigFail(int code) {
                if (kyInitCallBack != null) {
                    // Every config failure is reported with code -1 and the same network message,
                    // whatever code the loader gave.
                    kyInitCallBack.onInitFailure(-1,"the internet connection failed");
                }
                LogUtil.log("sdk init fail");
            }
        });
        SdkLoader.getInstance().load(context);
        FlowTracker.attach(context);
        OrderStore.init();
    }
    /**
     * 登录
     *
     * @param callBack
     */
    public static void login(KyLoginCallBack callBack, Activity activity) {
        // The offline check only returns early when a callback is given; with a null callback,
        // login goes on even when offline.
        if (!NetworkChecks.isNetworkAvailable(AppContext.context)&&callBack!=null){
            callBack.onLoginFailure(-1,"the internet connection failed");
            return;
        }
        // Without a session facade, login does the same config load as initSDK. With a null
        // activity, nothing happens and no callback is called.
        if (mBaseAnchor == null) {
            if (activity!=null) {
                LoadingDialogUtil.getInstance().show(activity);
                AppContext.loadConfig(activity.getApplication(), new ConfigCallback() {
                    @Override
                    public void onConfigSuccess() {
                        LoadingDialogUtil.getInstance().dismiss();
                        if (mBaseAnchor == null) {
                            mBaseAnchor = new SdkFacade();
                            mBaseAnchor.clearSession();
                        }
                        if (mPayAnchor == null) {
                            mPayAnchor = new KingNetPayAnchor();
                        }
                        // loginIn needs mBaseAnchor, so it is called only after the anchor has
                        // been created above.
                        loginIn(callBack);
                        floatBallInit(activity.getApplication());
                        sendDanaForeground(activity.getApplication());
                    }

                    @Override
                    public void onConfigFail(int code) {
                        LoadingDialogUtil.getInstance().dismiss();
                        if (callBack != null) {
                            // A config failure during a lazy login gives code 20005, not the -1
                            // used by initSDK.
                            callBack.onLoginFailure(20005, "SDK initialization failed");
                        }
                    }
                });
                SdkLoader.getInstance().load(activity);
                OrderStore.init();
            }
        }else {
            loginIn(callBack);
        }
    }

    /**
     * attachBaseContext 初始化
     * @param application
     */
    public static void attachBaseContext(Application application) {
        // Meant for Application.attachBaseContext; it creates the pay anchor early so the payment
        // module is attached before any other SDK call.
        if (mPayAnchor == null) {
            mPayAnchor = new KingNetPayAnchor();
        }
        mPayAnchor.attach(application);
    }

    /**
     * onCreate 初始化
     * @param application
     */
    public static void setHwApplication(Application application) {
        // Counterpart for Application.onCreate; it reuses the anchor made by attachBaseContext
        // when one exists.
        if (mPayAnchor == null) {
            mPayAnchor=new KingNetPayAnchor();
        }
        mPayAnchor.initOnCreate(application);
    }

    /**
     * 支付
     */
    public static void pay(final KyPayInfo payInfo, final KyPayCallback callback) {
        // Error codes as strings: "20001" when there is no pay anchor or no pay info, "20004" when
        // no user is logged in. CheckPayUtil reports its own failures to the callback.
        if (mPayAnchor == null || payInfo == null) {
            if (callback != null) {
                callback.onPayFailure("20001", "Sdk has not init");
            }
            return;
        }
        if(!CheckPayUtil.checkPayInfo(payInfo,callback)){
            return;
        }
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) {
            if (callback != null) {
                callback.onPayFailure("20004", "Not logged in");
            }
            return;
        }
        // Copies the game's fields into the payment order; openuid comes from the stored login,
        // not from the game.
        OrderPayInfo orderPayInfo = new OrderPayInfo();
        orderPayInfo.setProduct_name(payInfo.product_name);
        orderPayInfo.setGoogle_pay_id(payInfo.pay_id);
        orderPayInfo.setPay_amount(payInfo.pay_amount);
        orderPayInfo.setNotify_url(payInfo.notify_url);
        orderPayInfo.setApp_name(AppInfo.getAppName());
        orderPayInfo.setRole_id(payInfo.role_id);
        orderPayInfo.setRole_name(payInfo.role_name);
        orderPayInfo.setOpenuid(loginInfoBean.getUser_id());
        orderPayInfo.setServer_id(payInfo.server_id);
        orderPayInfo.setApp_order_id(payInfo.app_order_id);
        orderPayInfo.setApp_extra1(payInfo.app_extra1);
        orderPayInfo.setApp_extra2(payInfo.app_extra2);
        orderPayInfo.setPurchase_type(payInfo.purchase_type);

        // The role used for this purchase is saved as the current game role before the payment
        // starts.
        GameRoleBean gameRoleInfo = new GameRoleBean();
        gameRoleInfo.setRoleid(payInfo.role_id);
        gameRoleInfo.setRolename(payInfo.role_name);
        gameRoleInfo.setServerid(payInfo.server_id);
        gameRoleInfo.setServername(payInfo.server_name);
        UserInfoOperateUtil.saveGameRoleInfo(gameRoleInfo);

        mPayAnchor.pay(orderPayInfo, new PayCallBack() {
            @Override
            public void onPayFailure(String errorCode, String message) {
                if (UserInfoOperateUtil.getLoginUserInfo() != null) {
                    // After a failed payment, the float ball is shown again on the top activity,
                    // but only if a user is still logged in.
                    showFloatBall(ActivityStack.getTopActivity());
                }
                if(callback!=null){
                    callback.onPayFailure(errorCode, message);
                }
            }

            @Override
            public void onContactService() {
            }

            @Override
            public void onPaySuccess() {
                if(callback!=null){
                    callback.onPaySuccess();
                    // The account upgrade prompt is only checked when the game passed a callback
                    // and the session facade exists.
                    if (mBaseAnchor != null) {
                        isAccountUpgrade();
                    }
                }
            }
        });
    }
    /**
     * 补单
     *
     */
    public static void checkReward(String appOrderId, final KySdkCallBack callBack) {
        if(mPayAnchor!=null){
            mPayAnchor.checkReward(appOrderId, new CheckCallBack() {
                @Override
                public void onCallBack(int code, String msg) {
                    callBack.onCallBack(code,msg);
                }
            });
        }
    }
    /**
     * 发货
     *
     */
    public static void sendReward(KyPayInfo payInfo, final KySdkCallBack callBack) {
        // Builds an order like pay does, but with purchase type fixed at 1 and no role or server
        // name saved to the session.
        OrderPayInfo orderPayInfo = new OrderPayInfo();
        orderPayInfo.setPurchase_type(1);
        orderPayInfo.setProduct_name(payInfo.product_name);
        orderPayInfo.setGoogle_pay_id(payInfo.pay_id);
        orderPayInfo.setPay_amount(payInfo.pay_amount);
        orderPayInfo.setNotify_url(payInfo.notify_url);
        orderPayInfo.setApp_name(AppInfo.getAppName());
        orderPayInfo.setRole_id(payInfo.role_id);
        orderPayInfo.setRole_name(payInfo.role_name);
        orderPayInfo.setServer_id(payInfo.server_id);
        orderPayInfo.setApp_order_id(payInfo.app_order_id);
        orderPayInfo.setApp_extra1(payInfo.app_extra1);
        orderPayInfo.setApp_extra2(payInfo.app_extra2);
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) {
            // Code 10000 is returned when no user is logged in; the order is still built first.
            callBack.onCallBack(10000, "You haven't signed in yet");
            return;
        }
        orderPayInfo.setOpenuid(loginInfoBean.getUser_id());

        // If no pay anchor exists, the reward request is dropped and callBack gets no reply.
        if(mPayAnchor!=null){
            mPayAnchor.sendReward(orderPayInfo, new CheckCallBack() {
                @Override
                public void onCallBack(int code, String msg) {
                    callBack.onCallBack(code,msg);
                }
            });
        }
    }

    /**
     * 获取用户通行证信息
     */
    private static void loginIn(final KyLoginCallBack callBack) {
        mBaseAnchor.login(new BaseLoginCallBack() {
            @Override
            public void exitGame() {
                // The backed-up game role is cleared before the game hears about the exit, as it
                // is on an account change.
                UserInfoOperateUtil.clearGameRoleInfoBK();
                if (callBack != null) {
                    callBack.exitGame();
                }
            }

            @Override
            public void onLoginFailure(int errorCode, String message) {
                if (callBack != null) {
                    callBack.onLoginFailure(errorCode, message);
                }
            }

            @Override
            public void onLoginSuccess() {
                // All success work, including clearing the role and showing the VIP dialog,
                // happens only when the game gave a callback.
                if (callBack != null) {
                    LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                    UserInfoOperateUtil.clearGameRoleInfo();
                    if (loginInfoBean != null) {
                        KyUserInfo gameUserInfo = new KyUserInfo(
                                loginInfoBean.getUsername(),
                                loginInfoBean.getUser_id(),
                                loginInfoBean.getAccess_token(),
                                loginInfoBean.getGame_url());
                        // KyUserInfo is built from the username, user id, access token and game
                        // URL of the stored login.
                        callBack.onLoginSuccess(gameUserInfo);
                        mBaseAnchor.fetchVipDialog();
                    } else {
                        // A success event with no stored login is reported to the game as failure
                        // 20003.
                        callBack.onLoginFailure(20003, " login fail, Server exception");
                    }
                }
            }

            @Override
            public void onLoginChange() {
                // An account change is passed to the game as onLogout, after the backed-up role
                // has been cleared.
                if (callBack != null) {
                    UserInfoOperateUtil.clearGameRoleInfoBK();
                    callBack.onLogout();
                }
            }

        });
    }

    /**
     * 上报角色信息
     *
     * @param gameRoleInfo
     */
    public static void saveGameRoleInfo(GameRoleBean gameRoleInfo) {
        // The role is dropped silently if the session facade is not ready yet.
        if (mBaseAnchor != null) {
            mBaseAnchor.uploadGameRole(gameRoleInfo);
        }
    }

    /**
     * 显示切换账号
     */
    public static void logout(Context activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.logout(activity);
        }
    }

    /**
     * The game must forward its Activity results here so the facade can finish flows it started;
     * without a facade they are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mBaseAnchor != null) {
            mBaseAnchor.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Without a facade, the call is only logged as an init failure and nothing is shown.
     */
    public static void showFloatBall(Context activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showFloatBall(activity);
        } else {
            LogUtil.log("sdk init fail");
        }
    }

    /** 隐藏悬浮球 */
    public static void hideFloatBall(Context activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.hideFloatBall(activity);
        } else {
            LogUtil.log("sdk init fail");
        }
    }


    /**
     * The two filtered activity classes are added on each call. The registered lifecycle listener
     * hides the float ball whenever any activity pauses; onWindowFocusChanged shows it again.
     */
    private static void floatBallInit(Application application) {
        ActivityFilter.getInstance().add(KyWebRealActivity.class);
        ActivityFilter.getInstance().add(PayCenterActivity.class);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mBaseAnchor != null) {
                    mBaseAnchor.hideFloatBall(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Starts the clock and reports how long the app stayed in each state. For example, foreground
     * at 4000 ms and background at 10000 ms sends 6000 to reportForegroundDuration and moves the
     * clock to 10000.
     */
    private static void sendDanaForeground(Application application) {
        stayTimeStamp = System.currentTimeMillis();
        ForegroundCallbacks.init(application).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                FlowTracker.reportBackgroundDuration(System.currentTimeMillis() - stayTimeStamp);
                stayTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onBecameBackground() {
                FlowTracker.reportForegroundDuration(System.currentTimeMillis() - stayTimeStamp);
                stayTimeStamp = System.currentTimeMillis();
            }
        });
    }
    /**
     * 应用内部更新 初始化
     */
    private static void initUpgrade(Activity activity) {
        mBaseAnchor.checkAppUpgrade(activity);
    }

    /**
     * Shows the upgrade dialog only when the app's upgrade flag is "1", the user is marked for
     * upgrade, and a top activity exists. Called after each successful payment.
     */
    public static void isAccountUpgrade() {
        if (AppInfo.getUpgradeFlag().equals("1")) {
            if (UserInfoOperateUtil.isUpgrade()) {
                Activity activity = ActivityStack.getTopActivity();
                if (activity != null) {
                    kyUpgradeActivityDialog = new UpgradeDialog(activity);
                    kyUpgradeActivityDialog.show();
                }
            }
        }
    }
    /**
     * Holds the last upgrade dialog made by isAccountUpgrade; each call replaces it with a new
     * one.
     */
    static UpgradeDialog kyUpgradeActivityDialog;

    /**
     * sdk日志接口
     *
     * @param eventName
     * @param values
     * @param isAdjust
     */
    public static void sendGameEvent(Context context, String eventName, final Map<String, Object> values, boolean isAdjust) {
        // isAdjust is passed straight to EventTracker, which decides whether the event also goes
        // to Adjust.
        EventTracker.sendEvent(context, eventName, values, isAdjust);
    }

    /**
     * sdk FB日志接口
     *
     * @param eventName
     * @param values
     */
    public static void sendFBGameEvent(Context context, String eventName, final Map<String, Object> values) {
        EventTracker.sendFacebookEvent(context, eventName, values);
    }

    /**
     * sdk自定义日志接口
     *
     * @param eventName
     * @param gameId
     * @param gameUserId
     * @param gameRolId
     * @param gameRolName
     * @param extra
     */
    public static void sendGameEvent(Context context, String eventName, String gameId, String gameUserId, String gameRolId, String gameRolName, String extra) {
        // After the custom event, the float ball is hidden and then shown again on the same
        // context.
        EventTracker.sendCustomEvent(context, eventName, gameId, gameUserId, gameRolId, gameRolName, extra);
        hideFloatBall(context);
        showFloatBall(context);
    }

    /**
     * 一级流程调用接口
     */
    public static void sendHotUpdateStartEvent() {
        // These three methods only forward flow-stage events to FlowTracker; they do not check the
        // anchors.
        FlowTracker.sendHotUpdateStart();
    }

    public static void sendHotUpdateEndEvent() {
        FlowTracker.sendHotUpdateEnd();
    }

    public static void sendLv2Event(String lv1, String lv2, String callGravity) {
        FlowTracker.sendLv2Event(lv1, lv2, callGravity);
    }


    /*eu 用户校验*/
    public static boolean isUserFromEU() {
        // Looks only at the device locale's ISO 3166 alpha-3 country code, not at location or
        // network. For example, a German locale gives "DEU", which is in the list, so the result
        // is true.
        try {
            String country;
            country = Locale.getDefault().getISO3Country();

            // The list has 30 codes and includes CHE, NOR and ISL along with the EU members.
            String[] countrys = {"AUT", "BEL", "BGR", "CYP", "CZE",
                    "DEU", "DNK", "ESP", "EST", "FIN",
                    "FRA", "GRC", "HRV", "HUN", "IRL",
                    "ITA", "LTU", "LUX", "LVA", "MLT",
                    "NLD", "POL", "PRT", "ROU", "SVK",
                    "SVN", "SWE", "CHE", "NOR", "ISL"};
            for (int i = 0; i < countrys.length; i++) {
                if (country.equals(countrys[i])) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /*设置Adjust eu 信息*/
    private static void setAdjustEU(String eea, String adPersonalization, String adUserData) {
        // Each value is a string flag sent under the google_dma partner. Callers use ("0","1","1")
        // outside the EEA, ("1","1","1") when the user accepts and ("1","0","0") when the user
        // rejects.
        AdjustThirdPartySharing thirdPartySharing = new AdjustThirdPartySharing(null);
        thirdPartySharing.addGranularOption("google_dma", "eea", eea);

        thirdPartySharing.addGranularOption("google_dma", "ad_personalization", adPersonalization);

        thirdPartySharing.addGranularOption("google_dma", "ad_user_data", adUserData);

        Adjust.trackThirdPartySharing(thirdPartySharing);
    }

    //EU 弹窗获取
    private static void dialogEU(Activity activity, KyEUCallBack kyEUCallBack) {
        // Only appid is signed; sign is added after the signature is made from the map.
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", AppInfo.getAppId());
        map.put("sign", ParamSigner.sign(map));
        GetRequest<IsEUBean> getRequest = OkGo.<IsEUBean>get(ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_IS_EU_INFO)).tag(IsEUBean.class);
        getRequest.params(map).execute(new JsonCallback<IsEUBean>(IsEUBean.class) {
            @Override
            public void onError(Response<IsEUBean> response) {
                // A failed request does not block startup; it continues as if no dialog were
                // needed, and no consent is sent.
                super.onError(response);
                kyEUCallBack.onSuccess();
            }

            @Override
            public void onSuccess(Response<IsEUBean> response) {
                if(response!=null && response.body() != null){
                    IsEUBean isEUBean = response.body().getData();
                    // The dialog is shown only when the server sets privacy_panel to "1". Title
                    // and text come from the server and the buttons are fixed as Accept and
                    // Reject.
                    if(isEUBean != null && isEUBean.getPrivacy_panel().equals("1")){
                        ConfirmDialog confirmDialog=new ConfirmDialog(activity,isEUBean.getPrivacy_title(),isEUBean.getPrivacy_text(),"Accept","Reject");
                        confirmDialog.setMessage(isEUBean.getPrivacy_text());
                        confirmDialog.setCallback(new ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                // Reject sends EEA with both ad permissions denied, then continues
                                // initialization.
                                setAdjustEU("1", "0", "0");
                                kyEUCallBack.onSuccess();
                            }

                            @Override
                            public void onConfirm() {
                                // Accept sends EEA with both ad permissions granted, then
                                // continues initialization.
                                setAdjustEU("1", "1", "1");
                                kyEUCallBack.onSuccess();
                            }
                        });
                        confirmDialog.show();
                    } else {
                        // Each remaining branch continues initialization without sending consent.
                        kyEUCallBack.onSuccess();
                    }
                }else{
                    kyEUCallBack.onSuccess();
                }
            }
        });
    }

    //google play 审查回调
    public static void googlePlayFlow(Activity activity, KyGooglePlayFlowListener kyGooglePlayFlowListener) {
        // When the facade or the activity is missing, the listener is never called.
        if(mBaseAnchor != null && activity != null){
            mBaseAnchor.requestReview(activity, new GooglePlayCallBack() {
                @Override
                public void OnCompleteListener() {
                    kyGooglePlayFlowListener.OnCompleteListener();
                }

                @Override
                public void OnErrorListener(int errorCode) {
                    kyGooglePlayFlowListener.OnErrorListener(errorCode);
                }
            });
        }
    }

    //触屏事件的回调
    public static void dispatchTouchEvent(MotionEvent ev){
        // Only ACTION_DOWN hides the ball; moves and other actions are ignored.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            FloatBallManager.getInstance().hide();
        }
    }

    /**
     * The game's window got or lost focus. The ball is removed when an Activity pauses; when the
     * game's window has focus again, it is shown again.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Pairs with the pause listener in floatBallInit, which removed the ball.
            showFloatBall(ActivityStack.getTopActivity());
        }
    }

    public static String getSdkserver(){
        return "3.3.0";
    }

    public static String getUuid(){
        // Returns the uuid field of DeviceIdUtil as it is; nothing here fills it.
        return DeviceIdUtil.uuid;
    }

    //邀请
    public static void inviteFacebook(Activity activity, String url, InviteCallback inviteCallback){
        if(mBaseAnchor != null){
            mBaseAnchor.inviteFacebookFriends(activity, url, inviteCallback);
        }
    }

    //boolean类型，true需要分享  false不需要分享
    public static boolean isNeedShareGameUrl(){
        // Returns false until the session facade exists.
        if(mBaseAnchor != null){
            return mBaseAnchor.isGameShareEnabled();
        }
        return false;
    }

    //分享游戏
    public static void shareUrl(Activity activity, String linkTitle, String linkText, String quoteText, String linkUrl){
        if(mBaseAnchor != null){
            // ActivityNotFoundException is caught and ignored, so a missing share handler does not
            // reach the game.
            try {
                mBaseAnchor.shareGamePage(activity, linkTitle, linkText, quoteText, linkUrl);
            }catch (ActivityNotFoundException e){
                e.getMessage();
            }
        }
    }

    //FB分享
    public static void shareFacebook(Activity activity, String title, String des, ShareCallback shareCallback){
        if(mBaseAnchor != null){
            mBaseAnchor.shareFacebook(activity, title, des, shareCallback);
        }
    }

    //推文分享
    public static void shareTwitter(Activity activity, String title, String des, File file, ShareCallback shareCallback){
        if(mBaseAnchor != null){
            mBaseAnchor.shareTwitter(activity, title, des, file, shareCallback);
        }
    }
    public static void goCustomerService(Activity activity) {
        if (mBaseAnchor != null) {

            mBaseAnchor.openCustomerService(activity);
        }
    }

    /**
     * 展示用户隐私
     * @param activity
     */
    public static void goPersonProtocol(Activity activity) {
        if (mBaseAnchor != null) {
            // The second argument picks the document: 0 is the user privacy text and 1 is the
            // subscription text in goSubscribeProtocol.
            mBaseAnchor.showTipDialog(activity,0);
        }
    }

    /**
     * 展示订阅服务隐私
     * @param activity
     */
    public static void goSubscribeProtocol(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showTipDialog(activity,1);
        }
    }
    /**
     * 邀请服务
     * @param activity
     */
    public static void goInviteServer(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showAccountDialog(activity);
        }
    }
    /** 初始化Adjust */
    public static void initAdjust(Application application) {
        // Sets the global context first so that UserInfoOperateUtil and PackageInfoUtil can be
        // used below before AppContext.init runs.
        if (AppContext.context == null) {
            AppContext.context = application.getApplicationContext();
        }
        // The flag is only worked out while it is "0"; any other stored value is overwritten with
        // "2", and the next run of init then skips the consent dialog.
        if (UserInfoOperateUtil.getIsUserFromEU().equals("0")) {
            if (isUserFromEU()) {
                String installerPackage = PackageInfoUtil.getInstallerPackage(application);
                // Compares against the string "null", not a null reference. Only then is "1"
                // saved, which makes init ask the server about the privacy dialog.
                if ("null".equals(installerPackage)) {
                    UserInfoOperateUtil.saveIsUserFromEU("1");
                } else {
                    // EU locale with a known installer: non-EEA consent is sent and "2" is saved.
                    setAdjustEU("0", "1", "1");
                    UserInfoOperateUtil.saveIsUserFromEU("2");
                }
            } else {
                setAdjustEU("0", "1", "1");
                UserInfoOperateUtil.saveIsUserFromEU("2");
            }
        } else {
            UserInfoOperateUtil.saveIsUserFromEU("2");
        }
        AppContext.init(application);
    }

    /**
     * 展示问卷调查
     *
     * */
    public static void KyWebSurvey(Activity activity){
        if (mBaseAnchor != null) {
            mBaseAnchor.openSurvey(activity);
        }
    }

    /**
     * google play 退出的接口
     * @param context 上下文
     * @param exitCallBack 退出接口回调
     * @param euExitTitle 退出弹窗中的标题
     * @param euExitContent 退出弹窗中的内容
     * @param euExitCancelButtonName 取消按钮名称
     * @param euExitConfirmButtonName 确定按钮名称
     */
    public static void exit(Context context,final KyExitCallBack exitCallBack,String euExitTitle , String euExitContent,String euExitCancelButtonName,String euExitConfirmButtonName){
        if(mBaseAnchor != null){
            // showExitDialog gets the confirm button name before the cancel name, the reverse of
            // this method's parameter order. Each choice is forwarded to exitCallBack, which must
            // not be null.
            mBaseAnchor.showExitDialog(context, new BaseExitCallBack() {
                @Override
                public void onCancel() {
                    exitCallBack.onCancel();
                }

                @Override
                public void onConfirm() {
                    exitCallBack.onConfirm();
                }
            },euExitTitle,euExitContent,euExitConfirmButtonName,euExitCancelButtonName);
        }
    }

}
