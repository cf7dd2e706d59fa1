/*
 * Runs the example GameActivity with the PoolProxyChannel plug-in against the backend from
 * SdkTestBase, which serves as both the SDK's server and the host server. The tests cover login,
 * pay, role reports, event tracking, the floating ball and logout. The @Before method clears
 * static singletons, points PoolSdkConfig at baseUrl, starts the game, waits for the login dialog
 * and logs in as a guest. Every test therefore begins with game.heard holding the init and login
 * callbacks and with userId taken from the host's login check. Helpers submit roles, run the pay
 * activity whose start Robolectric only records, list the Adjust event tokens and find the
 * FloatView among the window manager's views.
 */
package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.adjust.sdk.Adjust;
import com.app.commom_ky.view.KyWebUrlActivity;
import com.app.common_mg.KingNetSdk;
import com.app.login_ky.ui.login.LoginDialog;
import com.app.login_ky.view.FloatView;
import com.kingnet.pay.PayCenterActivity;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.SdkTestBase;
import app.core.AppContext;
import app.core.util.ResourceUtil;
import example.GameActivity;
import sdk.backend.BackendStandIn;
import sdk.billing.BillingStandIn;

/** The channel plug-in driven by the example game, against the backend stand-in as both servers. */
@Config(qualifiers = "w640dp-h400dp-land")
public class PoolProxyChannelTest extends SdkTestBase {

    private GameActivity game;
    private String userId;

    @Before
    public void logIn() throws Exception {
        // These static fields keep their values across tests in one JVM. Nulling them through
        // reflection makes each new GameActivity build fresh anchors and a fresh channel instance.
        for (Field field : new Field[]{KingNetSdk.class.getDeclaredField("mBaseAnchor"),
                KingNetSdk.class.getDeclaredField("mPayAnchor"), PoolProxyChannel.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        AppContext.isLoggedIn = false;
        // Adjust.EVENTS is static, so events from an earlier test would otherwise appear in
        // events().
        Adjust.EVENTS.clear();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        PoolSdkConfig.setConfig("serverUrl", baseUrl);
        // Turning the protocol setting off lets the guest click log in directly, without an
        // agreement step first.
        backend.setConfig("SW_PROTOOL", 0);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The dialog appears once the game starts; the game's own login call is made only after it
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        game.channel.login(game, "game-login");
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId("ky_login_btn_guest")).performClick();
        // The two entries are the init callback and the login passed on to the game.
        waitFor(() -> game.heard.size() == 2);
        // The open_id sent to the host's login check is the user id that later tests use to look
        // up the saved role.
        userId = backend.lastCall(BackendStandIn.POOL_LOGIN_CHECK).field("open_id");
    }

    private List<String> events() {
        return Adjust.EVENTS.stream().map(e -> e.eventToken).collect(Collectors.toList());
    }

    /**
     * The call types map to events in the assertions: "2" gives create_player, "1" gives rolelogin
     * and the pre-registration check, and "3" carries level updates.
     */
    private void role(String type, String id, String level) {
        PoolRoleInfo role = new PoolRoleInfo();
        role.setCallType(type);
        role.setRoleID(id);
        role.setRoleName("Hero");
        role.setServerID("s1");
        role.setServerName("S1");
        role.setRoleLevel(level);
        game.channel.submitRoleData(game, role);
    }

    private void runPayPage() {
        Robolectric.buildActivity(PayCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void loginReachesTheGameAfterTheHostsCheckAndASecondCallIsIgnored() {
        assertTrue(PoolSdkHelper.hasInit);
        assertEquals(List.of("callback 11 success", "login pool-" + userId + " game-login"), game.heard);
        // The game's second login request must not open another dialog; only the one from start-up
        // was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginDialog).count());
        assertTrue(backend.lastCall(BackendStandIn.POOL_LOGIN_CHECK).field("token").startsWith("access-" + userId));
    }

    @Test
    public void payCreatesTheHostOrderThenPaysThroughTheSdk() {
        PoolPayInfo pay = new PoolPayInfo();
        // An amount of "0" is refused when the host order is created. The game hears the failure
        // with its custom value c1 and the host's code 1002.
        pay.setAmount("0");
        pay.setProductName("Gems");
        pay.setRoleID("r1");
        pay.setServerID("s1");
        pay.setCustom("c1");
        game.channel.pay(game, pay);
        waitFor(() -> game.heard.size() == 3);
        assertEquals("pay failed c1 1002 bad amount", game.heard.get(2));

        pay.setAmount("4.99");
        game.channel.pay(game, pay);
        // The SDK starts the pay page only after the host order exists, so the test waits for the
        // recorded intent before running it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        runPayPage();
        waitFor(() -> game.heard.size() == 4);
        assertEquals("pay failed code:1 msg:Payment cancelled", game.heard.get(3));
        BackendStandIn.Call order = backend.lastCall(BackendStandIn.ORDER_CREATE);
        // The host's order id PQ1 is sent both as app_order_id and as app_extra1, and the notify
        // URL is built on baseUrl.
        assertEquals(List.of("PQ1", "PQ1", "gem_100", "4.99", baseUrl + "/api/pool/pay_notify"), List.of(order.field("app_order_id"),
                order.field("app_extra1"), order.field("google_pay_id"), order.field("pay_amount"), order.field("notify_url")));

        BillingStandIn.payNextPurchase();
        game.channel.pay(game, pay);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        runPayPage();
        waitFor(() -> game.heard.size() == 5);
        assertEquals("paid success", game.heard.get(4));
    }

    @Test
    public void roleDataSavesTheRoleAndReportsEachEventOncePerRole() {
        role("2", "r1", "1");
        assertEquals(List.of("create_player"), events());

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 stores the current month as 1 to 12. With
        // yesterday's day stored, the next role login counts as a second-day login.
        game.getSharedPreferences("event_cache_ky_sp", Context.MODE_PRIVATE).edit()
                .putInt("lastLoginTimeMonth", now.get(Calendar.MONTH) + 1).putInt("lastLoginTimeDay", now.get(Calendar.DATE) - 1).commit();
        // With a pre-registration reward waiting, the role login starts the pay page for it; the
        // reward is sent with purchase type 3.
        backend.addPreRegisterReward("prereg_gift");
        role("1", "r1", "1");
        // Both the role save on the server and the start of the reward's pay page happen
        // asynchronously, so the test waits for both.
        waitFor(() -> backend.role(userId) != null && shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("r1", backend.role(userId).get("role_id"));
        assertEquals(List.of("create_player", "rolelogin", "second_day"), events());
        BillingStandIn.payNextPurchase();
        runPayPage();
        waitFor(() -> "paid".equals(backend.orderStatus("KY1")));
        assertEquals("3", backend.lastCall(BackendStandIn.ORDER_CREATE).field("purchase_type"));
        assertNotNull("role login shows the ball", ball());

        role("1", "r1", "1");
        // The second role login only logs the server's code 0 for the already paid reward and
        // starts no pay page.
        waitFor(() -> ShadowLog.getLogsForTag("PreregisterHandler").stream().anyMatch(log -> log.msg.startsWith("code:0")));
        assertNull("a paid reward is not given again", shadowOf(app).getNextStartedActivity());

        Adjust.EVENTS.clear();
        // The five level updates produce four events, two for each role, so repeats for the same
        // role add nothing.
        for (String[] step : new String[][]{{"r1", "140"}, {"r1", "150"}, {"r1", "151"}, {"r2", "150"}, {"r2", "x"}}) {
            role("3", step[0], step[1]);
        }
        assertEquals(List.of("vip_6", "level_150", "level_150", "vip_6"), events());

        // The next day of the month, but two months on, is no next-day login.
        Adjust.EVENTS.clear();
        game.getSharedPreferences("event_cache_ky_sp", Context.MODE_PRIVATE).edit()
                .putInt("lastLoginTimeMonth", (now.get(Calendar.MONTH) + 10) % 12 + 1).putInt("lastLoginTimeDay", now.get(Calendar.DATE) - 1).commit();
        // Counting the earlier check logs lets the wait below detect the new check for role r3.
        long checks = ShadowLog.getLogsForTag("PreregisterHandler").stream().filter(log -> log.msg.startsWith("code:")).count();
        role("1", "r3", "1");
        waitFor(() -> ShadowLog.getLogsForTag("PreregisterHandler").stream().filter(log -> log.msg.startsWith("code:")).count() > checks
                && "r3".equals(backend.role(userId).get("role_id")));
        // The new role logs in with rolelogin only: no second_day event, and no create_player
        // because its call type is "1".
        assertEquals(List.of("rolelogin"), events());
    }

    @Test
    public void trackEventTotalsPurchasesAndLogoutReachesTheGame() {
        // Running revenue goes 90, 110, 500, 505, then 805, since "abc" adds nothing. Crossing
        // 100, 500 and 800 gives the money events, while each product type's first purchase gives
        // month_card and svip1, and the second month card gives month_card_2.
        String[][] purchases = {{"p1", "90"}, {"month_card_30", "20"}, {"svip_1", "390"}, {"svip_1", "5"}, {"month_card_90", "abc"}, {"p2", "300"}};
        for (String[] purchase : purchases) {
            game.channel.trackEvent(game, "af_purchase", Map.of("af_product_id", purchase[0], "af_revenue", purchase[1]));
        }
        assertEquals(List.of("month_card", "money_100usd", "money_500usd", "svip1", "month_card_2", "money_800usd"), events());
        Adjust.EVENTS.clear();
        game.channel.trackEvent(game, "af_join_guild", null);
        // Named events map to Adjust tokens: guild join to party, a common event of type married
        // to marry, bit_boss to boss_1 and the role-creation page to enter_game.
        game.channel.trackEvent(game, "common_event", Map.of("common_event_type", "married", "value", "1"));
        game.channel.trackEvent(game, "bit_boss", null);
        game.channel.trackEvent(game, "create_role_page", null);
        assertEquals(List.of("party", "marry", "boss_1", "enter_game"), events());

        game.channel.survey(null);
        assertEquals(KyWebUrlActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        role("1", "r1", "1");
        waitFor(() -> ball() != null);
        // A touch-down passed through dispatchTouchEvent is reported as handled and hides the
        // ball; regaining window focus shows it again.
        assertEquals("true", game.channel.dispatchTouchEvent(Map.of("motionEvent",
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0))));
        assertNull(ball());
        game.channel.onWindowFocusChanged(true);
        assertNotNull(ball());
        // Logout reaches the game as its last callback and removes the ball from the window.
        game.channel.logout(game);
        assertEquals("logout", game.heard.get(game.heard.size() - 1));
        assertNull(ball());
    }

    /**
     * Returns null when no FloatView is attached to the game's window manager, which the tests use
     * to tell whether the ball is showing.
     */
    private FloatView ball() {
        return (FloatView) ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews().stream()
                .filter(v -> v instanceof FloatView).findFirst().orElse(null);
    }
}
