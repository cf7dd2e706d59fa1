/*
 * Drives the game-facing static KingNetSdk API end to end under Robolectric, against a scripted
 * backend and billing layer whose received calls, stored roles and flow events the tests read
 * back. Every SDK callback appends a short line to heard, and tests assert on its exact contents
 * and order. waitFor polls until the asynchronous work has landed. setUp clears KingNetSdk's
 * static anchors and login flags so each test starts uninitialised. Most tests then go through
 * init and guestLogin before the feature under test. Results are read from shadow dialogs, intents
 * the game activity started, the recorded Adjust events, and the backend's call log.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.app.commom_ky.base.PageDialog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.ConfirmDialog;
import com.app.commom_ky.view.KyWebUrlActivity;
import com.app.commom_ky.view.UpdateUrlDialog;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.login_ky.ui.dialog.UpgradeDialog;
import com.app.login_ky.ui.login.LoginDialog;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.view.FloatView;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.kingnet.pay.PayCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.SdkTestBase;
import app.core.AppContext;
import app.core.config.ConfigStore;
import app.core.network.api.ApiUrls;
import app.core.util.ResourceUtil;
import app.login.protocol.LoginHomeActivity;
import app.login.protocol.TipDialog;
import app.login.usercenter.UserCenterActivity;
import app.sdk.core.util.UrlQueryBuilder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdk.backend.BackendStandIn;
import sdk.billing.BillingStandIn;
import sdk.signin.SignInActivity;

/** The game's API, each job from KingNetSdk's own call, against the backend stand-in. */
@Config(qualifiers = "w640dp-h400dp-land")
public class KingNetSdkTest extends SdkTestBase {

    /**
     * The game activity handed to the SDK; it is rebuilt for every test so dialogs and started
     * intents do not leak between tests.
     */
    private Activity activity;
    /**
     * Ordered log of callback results; whole-list assertions depend on these exact strings.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Login results are recorded as "login <id>" or "login failed <code>", and those prefixes are
     * what the waits match on.
     */
    private final KyLoginCallBack loginCallBack = new KyLoginCallBack() {
        public void onLoginSuccess(KyUserInfo user) { heard.add("login " + user.getUserId()); }
        public void onLoginFailure(int code, String msg) { heard.add("login failed " + code); }
        public void exitGame() { heard.add("exit game"); }
        public void onLogout() { heard.add("logout"); }
    };

    /**
     * Pay failure codes arrive as strings, so the recorded lines read like "pay failed 20001".
     */
    private final KyPayCallback payCallback = new KyPayCallback() {
        public void onPayFailure(String code, String msg) { heard.add("pay failed " + code); }
        public void onPaySuccess() { heard.add("paid"); }
    };

    @Before
    public void setUp() throws Exception {
        // mBaseAnchor and mPayAnchor are private static fields on KingNetSdk, so they outlive one
        // test; they are nulled by reflection to undo any earlier attach or pay setup.
        for (String name : new String[]{"mBaseAnchor", "mPayAnchor"}) {
            Field field = KingNetSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppContext.isLoggedIn = false;
        AppContext.sdkEnabled = false;
        // Some tests switch the default locale to EU countries, and initAdjust reads it, so the
        // locale is put back to US first.
        Locale.setDefault(Locale.US);
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits for either success or the -1 failure code, the two outcomes the tests here expect from
     * init.
     */
    private void init() {
        KingNetSdk.init(activity, app, new KyInitCallBack() {
            public void onInitSuccess() { heard.add("init"); }
            public void onInitFailure(int code, String msg) { heard.add("init failed " + code); }
        });
        waitFor(() -> heard.contains("init") || heard.contains("init failed -1"));
    }

    /** Logs in as a guest through the login dialog; returns the user id. */
    private String guestLogin() {
        // With SW_PROTOOL at 0, login goes straight to the login dialog. Under the config used
        // elsewhere, the agreement screen comes first, as the login test shows.
        backend.setConfig("SW_PROTOOL", 0);
        init();
        KingNetSdk.login(loginCallBack, activity);
        // Pressing the guest button on the newest dialog starts the guest login, and its success
        // callback ends the wait.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId("ky_login_btn_guest")).performClick();
        waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("login ")));
        return UserInfoOperateUtil.getLoginUserInfo().getUser_id();
    }

    /**
     * Looks for the floating ball among the views Robolectric holds for the activity's window
     * manager; null means the ball is not attached.
     */
    private FloatView ball() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    /**
     * View ids are resolved by resource name at run time through ResourceUtil, so both helpers
     * take the id's name.
     */
    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getViewId(id)).performClick();
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResourceUtil.getViewId(id))).getText().toString();
    }

    @Test
    public void initAdjustStoresTheEuFlagFromLocaleAndInstaller() {
        // In a German locale, initAdjust stores the flag as "1" and the user counts as from the
        // EU.
        Locale.setDefault(Locale.GERMANY);
        KingNetSdk.initAdjust(app);
        assertEquals("1", UserInfoOperateUtil.getIsUserFromEU());
        assertTrue(KingNetSdk.isUserFromEU());
        // Running initAdjust again on a stored "1" moves it to "2", so the value is settled once
        // and not re-derived.
        KingNetSdk.initAdjust(app);
        assertEquals("a stored flag is evaluated once", "2", UserInfoOperateUtil.getIsUserFromEU());

        // Starting from "0" in a US locale, initAdjust also stores "2", and the user is then not
        // from the EU.
        UserInfoOperateUtil.saveIsUserFromEU("0");
        Locale.setDefault(Locale.US);
        KingNetSdk.initAdjust(app);
        assertEquals("2", UserInfoOperateUtil.getIsUserFromEU());
        assertFalse(KingNetSdk.isUserFromEU());
        // The latest third-party sharing record sent to Adjust carries google_dma with eea "0" and
        // both ad options granted.
        assertEquals(Map.of("eea", "0", "ad_personalization", "1", "ad_user_data", "1"),
                Adjust.THIRD_PARTY_SHARINGS.get(Adjust.THIRD_PARTY_SHARINGS.size() - 1).granularOptions.get("google_dma"));
        assertEquals("3.3.0", KingNetSdk.getSdkserver());
    }

    @Test
    public void initLoadsTheConfigOrReportsFailure() {
        // A config call that fails with a server error makes init report only failure code -1, and
        // no success follows.
        backend.handle(BackendStandIn.CONFIG, call -> {
            throw new BackendStandIn.ApiError(500, "down");
        });
        init();
        assertEquals(List.of("init failed -1"), heard);

        heard.clear();
        backend.setConfig("SW_PROTOOL", 1);
        // This handler's reply sets the config that init stores: ConfigStore then reads SW_PROTOOL
        // back as 1, game_share_page turns on isNeedShareGameUrl, and the SDK's uuid is the stored
        // device id.
        backend.handle(BackendStandIn.CONFIG, call -> Map.of("SW_PROTOOL", 1, "game_share_page", true, "upgrade", "0"));
        init();
        assertEquals(List.of("init"), heard);
        assertEquals(1, ConfigStore.getInt("SW_PROTOOL"));
        assertTrue(KingNetSdk.isNeedShareGameUrl());
        assertEquals(UserInfoOperateUtil.getAppEquip(), KingNetSdk.getUuid());
    }

    @Test
    public void initAsksForEuConsentFirstAndOffersTheAppUpdate() {
        // A stored EU flag of "1" with a French locale makes init ask for consent before
        // finishing, so no callback has fired while the consent dialog is up.
        UserInfoOperateUtil.saveIsUserFromEU("1");
        Locale.setDefault(Locale.FRANCE);
        backend.setLatestApp("9.0", false, "https://dl.example/game.apk");
        KingNetSdk.init(activity, app, new KyInitCallBack() {
            public void onInitSuccess() { heard.add("init"); }
            public void onInitFailure(int code, String msg) { heard.add("init failed"); }
        });
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("Your privacy", text(consent, "ky_dialog_confirm_title"));
        assertTrue(heard.isEmpty());
        // Confirming consent records an Adjust sharing with eea "1" and lets init go on to success
        // and to the app-update offer.
        click(consent, "ky_dialog_confirm_btn_confirm");
        assertEquals(Map.of("eea", "1", "ad_personalization", "1", "ad_user_data", "1"),
                Adjust.THIRD_PARTY_SHARINGS.get(Adjust.THIRD_PARTY_SHARINGS.size() - 1).granularOptions.get("google_dma"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.app.commom_ky.view.UpgradeDialog);
        assertEquals(List.of("init"), heard);

        Dialog upgrade = ShadowDialog.getLatestDialog();
        // Confirming the update opens a further dialog showing the download URL, while the update
        // dialog stays showing beneath it.
        click(upgrade, "ky_dialog_confirm_btn_confirm");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateUrlDialog);
        assertEquals("https://dl.example/game.apk", text(ShadowDialog.getLatestDialog(), "ky_dialog_confirm_message"));
        assertTrue("confirm leaves the update offer up", upgrade.isShowing());
    }

    @Test
    public void loginShowsTheProtocolThenTheLoginDialogAndAutoLoginsLater() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, login fails at once with -1, even before init; the network is
        // restored for the rest of the test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        KingNetSdk.login(loginCallBack, activity);
        assertEquals(List.of("login failed -1"), heard);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        heard.clear();
        init();
        KingNetSdk.login(loginCallBack, activity);
        // After init, with this test's config, login first shows the agreement dialog, and
        // cancelling it reports exit game.
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof LoginHomeActivity);
        click(protocol, "protocol_fragent_btn_cancel");
        assertTrue(heard.contains("exit game"));
        // A null callback is accepted, and cancelling the agreement still dismisses the dialog.
        KingNetSdk.login(null, activity);
        protocol = ShadowDialog.getLatestDialog();
        click(protocol, "protocol_fragent_btn_cancel");
        assertFalse("without a callback, cancel still closes the agreement", protocol.isShowing());

        heard.clear();
        String userId = guestLogin();
        // guestLogin's config skips the agreement, so only the init and login lines appear.
        assertEquals(List.of("init", "login " + userId), heard);
        // After login, the SDK fetches the red dot and VIP data from the backend and attaches the
        // floating ball; all of this happens asynchronously.
        waitFor(() -> backend.lastCall(BackendStandIn.RED_DOT) != null && ball() != null);
        assertNotNull(backend.lastCall(BackendStandIn.VIP_DIALOG));

        // A touch-down forwarded through dispatchTouchEvent detaches the ball, and regaining
        // window focus attaches it again.
        KingNetSdk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull("touch-down hides the ball", ball());
        KingNetSdk.onWindowFocusChanged(true);
        assertNotNull(ball());

        // A new start of the game logs the stored user in again, without a dialog.
        heard.clear();
        // Counts the login dialogs shown so far, so the relogin below can be checked to add none.
        long logins = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginDialog).count();
        // A login on a new activity with a stored user logs in again through the login-code call,
        // with no login dialog.
        KingNetSdk.login(loginCallBack, Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(() -> heard.contains("login " + userId));
        assertEquals(logins, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginDialog).count());
        assertNotNull(backend.lastCall(BackendStandIn.LOGIN_CODE));

        // Logout reports last, clears the stored user and detaches the ball; showFloatBall then
        // does nothing while logged out.
        KingNetSdk.logout(activity);
        assertEquals("logout", heard.get(heard.size() - 1));
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertNull(ball());
        KingNetSdk.showFloatBall(activity);
        assertNull("no ball while logged out", ball());
    }

    @Test
    public void payChecksThenPaysThroughTheStoreAndRewards() {
        KyPayInfo info = new KyPayInfo();
        // The failure codes show the order of the pay checks: 20001 before the base context is
        // attached, 20002 for an empty pay info, and 20004 with every field set but no user logged
        // in yet.
        KingNetSdk.pay(info, payCallback);
        assertEquals(List.of("pay failed 20001"), heard);
        KingNetSdk.attachBaseContext(app);
        KingNetSdk.setHwApplication(app);
        KingNetSdk.pay(info, payCallback);
        assertEquals("pay failed 20002", heard.get(1));
        info.pay_id = "gem_100";
        info.pay_amount = "4.99";
        info.app_order_id = "g1";
        info.role_id = "r1";
        info.role_name = "Hero";
        info.server_id = "s1";
        info.server_name = "S1";
        info.purchase_type = 1;
        KingNetSdk.pay(info, payCallback);
        assertEquals("pay failed 20004", heard.get(2));
        // A null pay callback on the failing path does not throw.
        KingNetSdk.pay(info, null);

        heard.clear();
        String userId = guestLogin();
        KingNetSdk.pay(info, payCallback);
        // Robolectric does not launch started activities, so the pay page is built from the intent
        // that pay started.
        Robolectric.buildActivity(PayCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // With no purchase prepared, the store flow fails with code 1; the role from the pay info
        // has been saved as the current game role by then.
        waitFor(() -> heard.contains("pay failed 1"));
        assertEquals("r1", UserInfoOperateUtil.getGameRoleInfo().getRoleid());

        // The next purchase is set to succeed, and a fresh order id is used for the second
        // attempt.
        BillingStandIn.payNextPurchase();
        info.app_order_id = "g2";
        KingNetSdk.pay(info, payCallback);
        Robolectric.buildActivity(PayCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> heard.contains("paid"));
        assertTrue("a guest is asked to bind after paying", ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Context owner = ShadowDialog.getLatestDialog().getContext();
        // Unwraps the dialog's context through ContextWrapper layers until an Activity is reached,
        // to show the bind prompt belongs to the game activity.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame("on the game, not the closing pay page", activity, owner);

        int[] code = {-9};
        // The reward check reports through a lambda from another thread, so -9 marks "not yet
        // answered" and the check for g2 must answer 0.
        KingNetSdk.checkReward("g2", (c, msg) -> code[0] = c);
        waitFor(() -> code[0] != -9);
        assertEquals(0, code[0]);
        KingNetSdk.logout(activity);
        code[0] = -9;
        // After logout, sendReward answers 10000 straight away, without waiting.
        KingNetSdk.sendReward(info, (c, msg) -> code[0] = c);
        assertEquals(10000, code[0]);
        assertNotNull(userId);
    }

    @Test
    public void aDeletedAccountIsAskedToRestoreOnItsNextLogin() throws Exception {
        String userId = guestLogin();
        // Insertion order is kept so the query string matches the order the signature covers. The
        // sign is computed over appid, user_id and token before it is added.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("appid", "1001");
        query.put("user_id", userId);
        query.put("token", UserInfoOperateUtil.getToken());
        query.put("sign", backend.sign(query));
        String page = ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_Account_Delete) + "?" + UrlQueryBuilder.build(query);
        // Calls the account-delete endpoint directly with an empty POST body, marking the
        // logged-in guest's account for deletion.
        new OkHttpClient().newCall(new Request.Builder().url(page).post(RequestBody.create(new byte[0])).build()).execute().close();

        KingNetSdk.login(loginCallBack, activity);
        // The next login finds the account scheduled for deletion and shows a restore prompt
        // instead of logging in; only confirming calls restore and sets isLoggedIn.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog restore = ShadowDialog.getLatestDialog();
        assertEquals("Account scheduled for deletion", text(restore, "ky_dialog_confirm_title"));
        assertFalse(AppContext.isLoggedIn);
        click(restore, "ky_dialog_confirm_btn_confirm");
        waitFor(() -> AppContext.isLoggedIn);
        assertNotNull(backend.lastCall(BackendStandIn.RESTORE));
    }

    @Test
    public void roleLinksAndEventsCarryTheGamesValues() throws Exception {
        String userId = guestLogin();
        GameRoleBean role = new GameRoleBean();
        role.setRoleid("r9");
        role.setRolename("Hero");
        role.setServerid("s1");
        role.setServername("S1");
        role.setLevel("12");
        // Saving the role sends it to the backend asynchronously with a valid signature, and the
        // role name travels as URL-safe Base64 of its UTF-8 bytes.
        KingNetSdk.saveGameRoleInfo(role);
        waitFor(() -> backend.role(userId) != null);
        assertEquals("12", backend.role(userId).get("level"));
        assertEquals(Boolean.TRUE, backend.lastCall(BackendStandIn.SAVE_ROLE).signValid);
        assertEquals("Hero", new String(Base64.decode(backend.role(userId).get("role_name"), Base64.URL_SAFE), StandardCharsets.UTF_8));

        KingNetSdk.goCustomerService(activity);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof PageDialog);
        // The customer-service page opens in a WebView inside a PageDialog. Its URL has a fixed
        // query order, and the game name is form-encoded with "+" for the space.
        String url = shadowOf((WebView) page.findViewById(ResourceUtil.getViewId("ky_web_view"))).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://help.example/kf?appid=1001&game_name=Test+Game&user_id=" + userId + "&server_id=s1"));
        // Rebuilds the query from the loaded URL, so the backend's recomputed signature must equal
        // the sign parameter.
        Map<String, String> fields = new LinkedHashMap<>();
        Uri help = Uri.parse(url);
        for (String name : help.getQueryParameterNames()) {
            fields.put(name, help.getQueryParameter(name));
        }
        assertEquals(backend.sign(fields), fields.get("sign"));

        KingNetSdk.goInviteServer(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserCenterActivity);

        // The survey opens a separate web activity whose url extra, when fetched, returns a page
        // naming the logged-in player.
        KingNetSdk.KyWebSurvey(activity);
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(KyWebUrlActivity.class.getName(), survey.getComponent().getClassName());
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(survey.getStringExtra("url")).build()).execute()) {
            assertTrue(answer.body().string().contains("Player " + userId));
        }

        // With the flag true, the event goes to Adjust under the given token, and the integer
        // parameter is sent as the string "5".
        KingNetSdk.sendGameEvent(activity, "tok42", Map.of("level", 5), true);
        assertEquals("tok42", Adjust.EVENTS.get(Adjust.EVENTS.size() - 1).eventToken);
        assertEquals("5", Adjust.EVENTS.get(Adjust.EVENTS.size() - 1).callbackParameters.get("level"));
        // With the flag false, and for the other event calls, events go to the backend flow log
        // with the user id added. The wait ends once the lv2 event has arrived.
        KingNetSdk.sendGameEvent(activity, "join_guild", Map.of("guild", "g1"), false);
        KingNetSdk.sendGameEvent(activity, "boss", "77", userId, "r9", "Hero", "first kill");
        KingNetSdk.sendHotUpdateStartEvent();
        KingNetSdk.sendLv2Event("battle", "win", "top");
        KingNetSdk.sendFBGameEvent(activity, "fb_purchase", Map.of("value", 1));
        waitFor(() -> backend.flowEvents().stream().anyMatch(e -> "lv2".equals(e.get("event"))));
        Map<String, String> guild = backend.flowEvents().stream().filter(e -> "join_guild".equals(e.get("event"))).findFirst().get();
        assertEquals("g1", guild.get("guild"));
        assertEquals(userId, guild.get("user_id"));
        assertTrue(backend.flowEvents().stream().anyMatch(e -> "boss".equals(e.get("event")) && "first kill".equals(e.get("extra"))));
        assertTrue(backend.flowEvents().stream().anyMatch(e -> "hot_update_start".equals(e.get("event"))));
    }

    @Test
    public void protocolTipsExitDialogAndLoggedOutToasts() {
        init();
        // Before login, the personal protocol still opens, while customer service and invite only
        // show the "not login" toast.
        KingNetSdk.goPersonProtocol(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        KingNetSdk.goCustomerService(activity);
        assertEquals("not login", ShadowToast.getTextOfLatestToast());
        KingNetSdk.goInviteServer(activity);
        assertEquals("not login", ShadowToast.getTextOfLatestToast());

        // Runs the exit dialog twice, pressing confirm and then cancel. The label arguments are
        // title, message, cancel label and confirm label, so "Quit" lands on the confirm button.
        for (String button : new String[]{"ky_dialog_confirm_btn_confirm", "ky_dialog_confirm_btn_cancel"}) {
            KingNetSdk.exit(activity, new KyExitCallBack() {
                public void onCancel() { heard.add("stay"); }
                public void onConfirm() { heard.add("quit"); }
            }, "Leave?", "See you soon", "Stay", "Quit");
            Dialog exit = ShadowDialog.getLatestDialog();
            assertEquals("Leave?", text(exit, "ky_dialog_confirm_title"));
            assertEquals("Quit", text(exit, "ky_dialog_confirm_btn_confirm"));
            assertEquals("Stay", text(exit, "ky_dialog_confirm_btn_cancel"));
            click(exit, button);
        }
        assertEquals(List.of("init", "quit", "stay"), heard);
    }

    @Test
    public void reviewAndSharesReachTheirListeners() throws Exception {
        String userId = guestLogin();
        // Waits for either the complete or the error result, since either one counts as reaching
        // the listener.
        KingNetSdk.googlePlayFlow(activity, new KyGooglePlayFlowListener() {
            public void OnCompleteListener() { heard.add("reviewed"); }
            public void OnErrorListener(int code) { heard.add("review error " + code); }
        });
        waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("review")));

        ShareCallback share = new ShareCallback() {
            public void Success() { heard.add("shared"); }
            public void Error(String message) { heard.add("share error"); }
            public void Cancel() { heard.add("share cancelled"); }
        };
        File shot = new File(activity.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1});
        KingNetSdk.shareTwitter(activity, "Join me", "https://game.example/s", shot, share);
        // The share is started as a chooser wrapping the real intent in EXTRA_INTENT, and its text
        // is the message and link joined by a space. The success callback fires as soon as the
        // chooser is launched.
        Intent tweet = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me https://game.example/s", tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("shared", heard.get(heard.size() - 1));

        KingNetSdk.shareUrl(activity, "Hero", "s1", "r9", "S1");
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        // The share link carries a fixed field order with game_id 77 and the user's token, and its
        // sign is checked by recomputing it over the parsed fields.
        assertTrue(link, link.startsWith("https://game.example/share?appid=1001&user_id=" + userId + "&role_name="));
        assertTrue(link.contains("&server_name=S1&token=" + UserInfoOperateUtil.getToken() + "&game_id=77&sign="));
        Uri shared = Uri.parse(link);
        Map<String, String> linkFields = new LinkedHashMap<>();
        for (String name : shared.getQueryParameterNames()) {
            linkFields.put(name, shared.getQueryParameter(name));
        }
        assertEquals("the sign covers the link's own fields", backend.sign(linkFields), linkFields.get("sign"));

        KingNetSdk.shareFacebook(activity, "#game", "https://game.example/s", share);
        // The Facebook share and invite start a platform dialog for a result, with their arguments
        // nested under METHOD_ARGS then params.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        Bundle args = dialog.intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals("https://game.example/s", args.getString("link"));
        assertEquals("#game", args.getString("hashtag"));

        KingNetSdk.inviteFacebook(activity, "Play with me", result -> heard.add("invited"));
        dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("Play with me", dialog.intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("message"));

        // A platform sign-in's result reaches the user center's bind through the SDK.
        KingNetSdk.goInviteServer(activity);
        Dialog center = ShadowDialog.getLatestDialog();
        waitFor(() -> backend.lastCall(BackendStandIn.USER_MODULES) != null);
        // The bind button becomes usable only after the user modules have loaded, hence the wait
        // before the click.
        click(center, "ky_image_google_bind");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in page is only created, which is enough for it to set its result; that result
        // is then passed back through KingNetSdk.onActivityResult, which completes the bind call
        // with type google.
        Activity signInPage = Robolectric.buildActivity(SignInActivity.class, signIn.intent).create().get();
        KingNetSdk.onActivityResult(signIn.requestCode, shadowOf(signInPage).getResultCode(), shadowOf(signInPage).getResultIntent());
        waitFor(() -> backend.lastCall(BackendStandIn.BIND_PLATFORM) != null);
        assertEquals("google", backend.lastCall(BackendStandIn.BIND_PLATFORM).field("type"));
    }
}
