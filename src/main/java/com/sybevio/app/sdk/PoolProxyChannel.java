/*
 * Adapts the framework's PoolProxy hooks (lifecycle, login, pay, role data and game events) to the
 * channel SDK, and is reached through the lazily created singleton. Login runs from login() into
 * the channel login, whose success callback builds a PoolLoginInfo and hands it to
 * PoolLoginChecker, which then reports to loginListener. Pay first creates a server order and only
 * then starts the channel purchase, using that order's id and amount. Role submissions and
 * trackEvent send analytics events. Some of those events are sent only once, guarded by flags in a
 * private SharedPreferences file keyed by event name plus current role id. The shared mContext is
 * set by lifecycle callbacks and trackEvent, and event reporting needs it.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.ky.sdk.SdkEventEntity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 渠道callBackFlag：
 * 11：初始化成功
 * -11：初始化失败
 */
public class PoolProxyChannel extends PoolProxy {
    /*Global params*/
    private static PoolProxyChannel instance;
    /**
     * Last Context seen by a lifecycle callback or trackEvent. The preferences file and every
     * event send use it, so it stays null until one of those calls runs.
     */
    private Context mContext;
    /**
     * Role id appended to once-only event keys and to the stored charge total. It is empty until a
     * role is submitted, so keys written before that are not tied to any role.
     */
    private String mRoleId = "";
    /**
     * Open id of the last successful channel login, taken from the user info in loginCheck.
     */
    private String mCurrentOpenId;
    /**
     * Built once in onCreate and passed to every channel login. A login before onCreate therefore
     * hands the SDK a null callback.
     */
    private KyLoginCallBack kyLoginCallBack;
    private long lastLoginTime = 0;
    /**
     * Name of the private SharedPreferences file that holds once-only flags, per-role charge
     * totals and the last login month/day.
     */
    private final String EVENT_CACHE_FILE_NAME = "event_cache_ky_sp";

    /**
     * Ascending tier thresholds. A lookup compares each adjacent pair as [low, high), so the
     * values must stay sorted.
     */
    private final float[] purchaseEvent = {0.99f, 20, 50, 80, 100, 150, 200, 300, 500, 800, 1000, 2000,
            4000, 6000, 8000, 10000};

    PoolProxyChannel() {

    }

    /**
     * Double-checked lock: the class monitor is taken only while no instance exists, and the null
     * test is repeated inside it so two racing threads do not both construct one.
     */
    public static PoolProxyChannel getInstance() {
        if (instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (instance == null) {
                    instance = new PoolProxyChannel();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStart(Activity activity) {
        // Refreshes mContext on every start, so event sends and preference reads use the current
        // Activity.
        mContext = activity;
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Same refresh as onStart, for an Activity that resumes without restarting.
        mContext = activity;
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void getChannelParams() {

    }

    @Override
    public void activityOnCreate(Activity activity, Bundle savedInstanceState) {
        // Stores the Activity early so mContext is set before onCreate runs.
        mContext = activity;
    }

    @Override
    public void onCreate(Activity activity) {
        mContext = activity;
        // Marks the framework as initialised at once, before the asynchronous channel init reports
        // success or failure.
        PoolSdkHelper.hasInit = true;

        //初始化
        KingNetSdk.init(activity, activity.getApplication(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                // Uses flag 11 for success and -11 for failure, the values in the class comment.
                // callBackListener must already be set when init completes.
                callBackListener.poolSdkCallBack(11, "success");
            }

            @Override
            public void onInitFailure(int code, String msg) {
                Log.e("PoolSDK", "init error:" + code + "-msg:" + msg);
                callBackListener.poolSdkCallBack(-11, "code:" + code + "-msg:" + msg);
            }
        });

        kyLoginCallBack = new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {
                // A channel login success is not final: the token still goes through the server
                // check in loginCheck before the game hears of it.
                loginCheck(kyUserInfo);
            }

            @Override
            public void onLoginFailure(int errorCode, String errorMsg) {
                if (loginListener != null) {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of passing null on.
                    loginListener.onLoginFailed("" + errorMsg);
                }
                Log.e("PoolSDK", "login error:" + errorCode + "-msg:" + errorMsg);
            }

            @Override
            public void exitGame() {

            }

            @Override
            public void onLogout() {
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
                // Hides the floating ball, which showFloatBall displays when a role enters the
                // game (callType "1").
                KingNetSdk.hideFloatBall(mContext);
            }

        };

    }

    @Override
    public void login(Activity activity, String params) {
        // Keeps the caller's custom string so loginCheck can echo it back in the login info after
        // the asynchronous login.
        loginCustomString = params;
        long currentTime = System.currentTimeMillis();
        //Ignore login calls made within 3 seconds of the previous one.
        if (currentTime - lastLoginTime > 3000) {
            KingNetSdk.login(kyLoginCallBack, activity);
            Log.i("PoolSDK", "invoke channel login");
        }
        lastLoginTime = currentTime;
    }

    private void loginCheck(KyUserInfo kyUserInfo) {
        PoolLoginInfo poolLoginInfo = createLoginInfo();
        poolLoginInfo.setToken(kyUserInfo.getAccess_token());
        // Timestamp is the device clock in milliseconds, written as a decimal string.
        poolLoginInfo.setTimestamp(System.currentTimeMillis() + "");
        poolLoginInfo.setOpenId(kyUserInfo.getUserId());
        // Remembers the open id so per-account preference keys can be built from it later.
        mCurrentOpenId = kyUserInfo.getUserId();
        poolLoginInfo.setCustom(loginCustomString);
        poolLoginInfo.setOther(kyUserInfo.getUserName());
        // PoolLoginChecker validates the token and delivers the final success or failure to
        // loginListener.
        new PoolLoginChecker(poolLoginInfo, loginListener).startCheck();
    }

    @Override
    public void pay(final Activity activity, final PoolPayInfo poolPayInfo) {
        // The order is created on the server first, with the logged-in sdkUserId and the
        // framework's order URL. The channel purchase starts only inside the success callback.
        final PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
        createOrder.createOrder(activity, new PoolPayOrderListener() {

            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {
                // Resolves the channel product id from the created order together with the
                // requested product name and amount.
                String payId = createOrder.getProductIdByAmountAndProductName(poolOrderInfo, poolPayInfo);

                KyPayInfo kyPayInfo = new KyPayInfo();
                // Purchase type 1 is used for normal purchases. The pre-registration reward path
                // uses type 3 with a zero amount.
                kyPayInfo.purchase_type = 1;
                kyPayInfo.role_id = poolPayInfo.getRoleID();
                kyPayInfo.role_name = poolPayInfo.getRoleName();
                kyPayInfo.server_id = poolPayInfo.getServerID();
                kyPayInfo.server_name = poolPayInfo.getServerName();
                kyPayInfo.product_name = poolPayInfo.getProductName();
                kyPayInfo.pay_id = payId;
                // The amount comes from the server order, not from the client's PoolPayInfo.
                kyPayInfo.pay_amount = poolOrderInfo.getPostAmount();
                kyPayInfo.app_order_id = poolOrderInfo.getQueryId();
                kyPayInfo.notify_url = createPayUrl();
                // The order's query id is sent both as the app order id and as the first extra
                // field, so the notify callback can match the order either way.
                kyPayInfo.app_extra1 = poolOrderInfo.getQueryId();
                kyPayInfo.app_extra2 = "";

                KingNetSdk.pay(kyPayInfo, new KyPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        if (payListenter != null) {
                            payListenter.onPaySuccess("success");
                        }
                    }

                    @Override
                    public void onPayFailure(String errorCode, String errorMsg) {
                        if (payListenter != null) {
                            // Code and message get text prefixes before they reach the game
                            // listener.
                            payListenter.onPayFailed("code:" + errorCode, "msg:" + errorMsg);
                        }
                    }
                });
            }

            @Override
            public void onCreateOrderFailed(String msg) {
                if (payListenter != null) {
                    // On order-creation failure the listener gets the caller's custom string as
                    // its first argument, not an error code.
                    payListenter.onPayFailed(poolPayInfo.getCustom(), msg);
                }
            }
        });
    }

    /**
     * Copies role id, name, server id, server name and level into the SDK bean and saves them with
     * the channel.
     */
    private void sdkSubmitRoleData(PoolRoleInfo poolRoleInfo) {
        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setRoleid(poolRoleInfo.getRoleID());
        gameRoleBean.setRolename(poolRoleInfo.getRoleName());
        gameRoleBean.setServerid(poolRoleInfo.getServerID());
        gameRoleBean.setServername(poolRoleInfo.getServerName());
        gameRoleBean.setLevel(poolRoleInfo.getRoleLevel());

        KingNetSdk.saveGameRoleInfo(gameRoleBean);
    }

    /**
     * 账号下创建多个游戏角色，需要自行维护并实现
     */
    private void createMulRoleOfOneAccount() {
        SharedPreferences sp = getEventCacheSp();
        String role_key = "role" + mCurrentOpenId;
        int num = sp.getInt(role_key, 0);
        if (num > 0) {
            onceEventReport("multi_player", new SdkEventEntity("multi_player", "multi_player"));
        }
        SharedPreferences.Editor editor = sp.edit();
        num++;
        editor.putInt(role_key, num).apply();
    }

    /**
     * 预约注册奖励
     */
    private void PreregisterHandler(final PoolRoleInfo gameRoleInfo) {
        // Saves the role, then asks the channel whether the configured pre-registration product is
        // claimable. Only when the check answers code 1 does it send a zero-amount, type-3
        // purchase for that product. The outcome of that purchase is ignored.
        Log.i("PreregisterHandler", "invoke");

        final GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setRoleid(gameRoleInfo.getRoleID());
        gameRoleBean.setRolename(gameRoleInfo.getRoleName());
        gameRoleBean.setServerid(gameRoleInfo.getServerID());
        gameRoleBean.setServername(gameRoleInfo.getServerName());
        gameRoleBean.setLevel(gameRoleInfo.getRoleLevel());
        KingNetSdk.saveGameRoleInfo(gameRoleBean);

        // Both values come from PoolSdkConfig under fixed keys and are logged as read.
        final String preRegisterProductId = PoolSdkConfig.getConfigByKey("preRegisterProductId");
        final String preRegisterProductName = PoolSdkConfig.getConfigByKey("preRegisterProductName");

        Log.i("PreregisterHandler", "preRegisterProductId:" + preRegisterProductId);
        Log.i("PreregisterHandler", "preRegisterProductName:" + preRegisterProductName);

        KingNetSdk.checkReward(preRegisterProductId, new KySdkCallBack() {
            @Override
            public void onCallBack(int code, String msg) {
                Log.i("PreregisterHandler", "code:" + code + "-msg:" + msg);
                if (code == 1) {
                    KyPayInfo payInfo = new KyPayInfo();
                    payInfo.role_id = gameRoleBean.getRoleid();
                    payInfo.role_name = gameRoleBean.getRolename();
                    payInfo.server_name = gameRoleBean.getServername();
                    payInfo.server_id = gameRoleBean.getServerid();
                    payInfo.product_name = preRegisterProductName;
                    payInfo.pay_id = preRegisterProductId;
                    payInfo.pay_amount = "0";
                    payInfo.purchase_type = 3;
                    // The order id is a fixed prefix plus the current milliseconds, so two claims
                    // within the same millisecond would share an id.
                    payInfo.app_order_id = "HW" + System.currentTimeMillis();
                    payInfo.notify_url = "";

                    KingNetSdk.pay(payInfo, new KyPayCallback() {
                        @Override
                        public void onPaySuccess() {

                        }

                        @Override
                        public void onPayFailure(String errorCode, String errorMsg) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo) {
        // Call type "2" creates a role, "1" runs role entry (float ball, rolelogin event, reward
        // check, next-day check), and "3" checks level milestones. Any other value does nothing.
        String type = poolRoleInfo.getCallType();
        if (type.equals("2")) { //create game role
            // Each branch sets mRoleId before sending events, so once-only keys and charge totals
            // belong to this role.
            mRoleId = poolRoleInfo.getRoleID();
            sdkSubmitRoleData(poolRoleInfo);

            sdkEvent(activity, new SdkEventEntity("create_player", "create_player"));

        } else if (type.equals("1")) {
            mRoleId = poolRoleInfo.getRoleID();
            sdkSubmitRoleData(poolRoleInfo);

            KingNetSdk.showFloatBall(activity);
            // Sent with an empty second name, so the second event call receives an empty event
            // name for this event.
            sdkEvent(activity, new SdkEventEntity("rolelogin", ""));

            PreregisterHandler(poolRoleInfo);

            // Must run on every role entry, because it also records today's month and day for the
            // next comparison.
            nextDayLogin();
        } else if (type.equals("3")) {
            mRoleId = poolRoleInfo.getRoleID();
            try {
                String roleLevel = poolRoleInfo.getRoleLevel();

                // A non-numeric level throws NumberFormatException, which the empty catch
                // swallows, so no milestone is sent. Level 160 passes both tests and sends
                // level_150 and vip_6, each once per role.
                int roleLevelInt = Integer.parseInt(roleLevel);
                if (roleLevelInt >= 150) {
                    onceEventReport("level_150", new SdkEventEntity("level_150", "fb_mobile_level_achieved"));
                }

                if (roleLevelInt >= 140) {
                    onceEventReport("vip_6", new SdkEventEntity("vip_6", "vip_6"));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    @Override
    public void openChannelCenter(Activity activity) {

    }

    @Override
    public boolean hasExitDialog() {
        return false;
    }

    @Override
    public void showExitDialog(Activity activity) {

    }

    @Override
    public boolean hasLogout() {
        // Reports that the channel supports logout. Completion arrives through onLogout in the
        // login callback, not from logout() itself.
        return true;
    }

    @Override
    public void logout(Activity activity) {
        KingNetSdk.logout(activity);
    }

    @Override
    public boolean hasSwitchAccount() {
        return false;
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forwards focus changes to the channel SDK unchanged.
        KingNetSdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results so the channel's own login and pay screens can finish.
        KingNetSdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends an event only once per key and role. For example key "level_150" with role "1001"
     * becomes the flag "level_1501001". The flag is checked, and the event is sent only if the
     * flag is not yet set; then the flag is written.
     */
    private void onceEventReport(String key, SdkEventEntity sdkEventEntity) {
        String eventKey = key + mRoleId;
        if (sdkEventEntity == null) {
            Log.e("PoolSDK", "sdkEventEntity is null");
            return;
        }
        PoolSdkLog.logInfo("eventKey:" + eventKey);
        // Needs mContext to be set already. It opens the same file that getEventCacheSp returns.
        SharedPreferences sp = mContext.getSharedPreferences(EVENT_CACHE_FILE_NAME, Context.MODE_PRIVATE);
        if (!sp.getBoolean(eventKey, false)) {
            sdkEvent(mContext, sdkEventEntity);

            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(eventKey, true);
            // commit writes synchronously, so the flag is on disk before the method returns and a
            // quick repeat call sees it.
            editor.commit();
        }
    }

    private SharedPreferences getEventCacheSp() {
        return mContext.getSharedPreferences(EVENT_CACHE_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sends second_day once per role when today follows the stored login date, then always stores
     * today.
     */
    private void nextDayLogin() {
        SharedPreferences sp = getEventCacheSp();
        SharedPreferences.Editor editor = sp.edit();

        Calendar calendar = Calendar.getInstance();
        // Both defaults are -10, so the first stored login never matches. month_now - (-10) ranges
        // from 11 to 22, which is never 1 or -11.
        int month_login = sp.getInt("lastLoginTimeMonth", -10);
        int day_login = sp.getInt("lastLoginTimeDay", -10);
        int month_now = calendar.get(Calendar.MONTH) + 1;
        int day_now = calendar.get(Calendar.DATE);
        // Example: last login on day 14, now day 15 of the same month, reports. Last login on day
        // 31 of month 5, now day 1 of month 6 (or of month 1 after month 12): the month is the
        // next one and today is the 1st, so it reports.
        if (month_now == month_login && day_now - day_login == 1) {
            onceEventReport("second_day", new SdkEventEntity("second_day", "second_day"));
        } else if ((month_now - month_login == 1) || (month_now - month_login == -11)) {
            //月底两天登录，只需要判断当前登录时间是否为一号即可
            if (day_now == 1) {
                onceEventReport("second_day", new SdkEventEntity("second_day", "second_day"));
            }
        }
        // Overwritten on every call, so the next comparison always uses this login.
        editor.putInt("lastLoginTimeMonth", month_now);
        editor.putInt("lastLoginTimeDay", day_now);
        editor.commit();
    }

    /**
     * 区间内的进行充值上报
     *
     * @param amount
     */
    private void reportPurchaseEvent(float amount) {
        // With the last tier at 10000, any amount of 10000 or more reports purchase_10000 and
        // returns before the range scan.
        final int lastPosition = purchaseEvent.length - 1;
        //大于最大档位的情况
        float reportValue = purchaseEvent[lastPosition];
        if (amount >= reportValue) {
            final String eventName = "purchase_" + (int) reportValue;
            onceEventReport(eventName, new SdkEventEntity(eventName, eventName));
            return;
        }

        float minRecord = 0;
        float maxRecord = 0;
        // Scans adjacent pairs as [low, high) ranges. Example: 250 falls in [200, 300) and reports
        // purchase_200. An amount below 0.99 matches no range and reports nothing.
        for (int index = 0; index < purchaseEvent.length - 1; index++) {
            minRecord = purchaseEvent[index];
            maxRecord = purchaseEvent[index + 1];

            if (amount >= minRecord && amount < maxRecord) {
                final String eventKey = "purchase_" + minRecord;
                //第一档是0.99
                int value = 0;
                String eventName;
                if (index != 0) {
                    value = (int) minRecord;
                    eventName = "purchase_" + value;
                } else {
                    // The first tier is fractional, so it gets a fixed name instead of an integer
                    // cast, which would give "purchase_0".
                    eventName = "purchase_0_99";
                }
                onceEventReport(eventName, new SdkEventEntity(eventName, eventName));
            }
        }
    }

    /**
     * Sends the same event twice, once under each name held by SdkEventEntity. Both calls get an
     * empty parameter map.
     */
    private void sdkEvent(Context context, SdkEventEntity sdkEventEntity) {
        HashMap<String, Object> params = new HashMap<>();
        KingNetSdk.sendGameEvent(context, sdkEventEntity.getAdjustEventName(), params, true);
        KingNetSdk.sendFBGameEvent(context, sdkEventEntity.getFbEventName(), params);
    }

    /**
     * @param context
     * @param eventType  事件类型
     * @param eventValue 上报自定义参数
     */
    @Override
    public void trackEvent(Context context, String eventType, Map<String, Object> eventValue) {
        // Replaces mContext with whatever context the caller passes. Later preference reads and
        // sends, including survey, use it.
        mContext = context;
        Log.i("PoolSDK", "trackEvent:" + eventValue);
        if ("af_sign_in".equals(eventType)) {
            if (eventValue != null && eventValue.containsKey("af_sign_in_day")) {
                String signInValue = "" + eventValue.get("af_sign_in_day");
                //第三天
                if ("3".equals(signInValue)) {

                }
            }
        } else if ("af_monthcard".equals(eventType)) {

        } else if ("af_day_online_minute".equals(eventType)) {

        } else if ("af_join_guild".equals(eventType)) {

            // Sent on every guild join, not once, because it calls sdkEvent directly instead of
            // onceEventReport.
            sdkEvent(context, new SdkEventEntity("party", "party"));
        } else if ("total_recharge".equals(eventType)) {

        } else if ("af_purchase".equals(eventType)) { //账单
            if (eventValue != null) {
                // A missing key becomes the text "null" through the string concatenation. That
                // matches a configured card id only if the config value is literally "null".
                String productId = "" + eventValue.get("af_product_id");
                String mouthCard1 = PoolSdkConfig.getConfigByKey("mouth_card1");
                String mouthCard2 = PoolSdkConfig.getConfigByKey("mouth_card2");
                if (productId.equals(mouthCard1)) {
                    sdkEvent(mContext, new SdkEventEntity("month_card", "fb_mobile_initiated_checkout"));
                } else if (productId.equals(mouthCard2)) {
                    sdkEvent(mContext, new SdkEventEntity("month_card_2", "fb_mobile_add_to_cart"));
                }
                String chargePrice = "" + eventValue.get("af_revenue");

                SharedPreferences sp = getEventCacheSp();
                final String sdk_all_charge_amount_key = "sdk_all_charge_amount"; //累计充值金额
                SharedPreferences.Editor editor = sp.edit();

                // Adds this purchase's revenue to the stored total for the current role. Example:
                // a stored 90 and revenue "15" give 105, which sends money_100usd once.
                float allCharge = sp.getFloat(sdk_all_charge_amount_key + mRoleId, 0);
                try {
                    float current_chargeAmount = Float.parseFloat(chargePrice);

                    allCharge += current_chargeAmount;

                    // The thresholds are checked independently, so one total of 850 sends the 100,
                    // 500 and 800 events in a single call, each guarded separately.
                    if (allCharge >= 100) {
                        onceEventReport("money_100usd", new SdkEventEntity("money_100usd", "money_100usd"));
                    }

                    if (allCharge >= 500) {
                        onceEventReport("money_500usd", new SdkEventEntity("money_500usd", "money_500usd"));
                    }

                    if (allCharge >= 800) {
                        onceEventReport("money_800usd", new SdkEventEntity("money_800usd", "money_800usd"));
                    }

                    if (allCharge >= 1000) {
                        onceEventReport("money_1000usd", new SdkEventEntity("money_1000usd", "money_1000usd"));
                    }

                    // Written only when parsing succeeds. If the revenue is not a number the old
                    // total stays, though commit below still runs.
                    editor.putFloat(sdk_all_charge_amount_key + mRoleId, allCharge);
                } catch (Exception e) {

                }

                editor.commit();


                final String svip1ProductId = PoolSdkConfig.getConfigByKey("svip1_product_id");
                final String svip2ProductId = PoolSdkConfig.getConfigByKey("svip2_product_id");

                // Calling equals on the config value means it must not be null. The product id may
                // be "null" text but is never null itself.
                if (svip1ProductId.equals(productId)) {
                    onceEventReport("svip1", new SdkEventEntity("svip1", "fb_mobile_add_to_cart"));
                } else if (svip2ProductId.equals(productId)) {
                    onceEventReport("svip2", new SdkEventEntity("svip2", "fb_mobile_add_to_wishlist"));
                }
            }
        } else if ("common_event".equals(eventType)) {
            // Both keys must be present, although only the type is read. A "married" type sends
            // the marry event each time.
            if (eventValue != null
                    && (eventValue.containsKey("common_event_type")
                    && eventValue.containsKey("value"))) {
                String event_type = "" + eventValue.get("common_event_type");
                if ("married".equals(event_type)) {
                    sdkEvent(mContext, new SdkEventEntity("marry", "marry"));
                }
            }


        } else if ("bit_boss".equals(eventType)) { //添加付款信息
            //击杀第一世界boss，添加付款信息
            sdkEvent(mContext, new SdkEventEntity("boss_1", "fb_mobile_add_payment_info"));

        } else if ("create_role_page".equals(eventType)) {
            sdkEvent(mContext, new SdkEventEntity("enter_game", "fb_mobile_tutorial_completion"));
        }

    }

    /**
     * 方便接入
     *
     * @param infos
     * @return
     */
    public String dispatchTouchEvent(Map<Object, Object> infos) {
        // Forwards the MotionEvent only when the map carries it under "motionEvent". It always
        // returns the string "true".
        if (infos != null && infos.containsKey("motionEvent")) {
            MotionEvent motionEvent = (MotionEvent) infos.get("motionEvent");
            KingNetSdk.dispatchTouchEvent(motionEvent);
        }
        return "true";
    }

    public boolean hasSurvey() {
        return true;
    }

    public String survey(Map<Object, Object> infos) {
        // Casts mContext, so the last context stored by a lifecycle call or trackEvent must be an
        // Activity.
        KingNetSdk.KyWebSurvey((Activity) mContext);
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No channel handling here: permission results go straight to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
