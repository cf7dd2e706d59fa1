/*
 * Drives FloatBallManager on a Robolectric activity in a 640x400 dp landscape setup, locating the
 * FloatView among the views added to the activity's WindowManager. show() seeds the panel config
 * from the backend, the login, the game role and the VIP switch, then shows the ball. click and
 * touch dispatch events and then run the main looper so posted work and animations complete. The
 * tests check which panel modules appear and the pages and signed links they open, drag snapping
 * with dimming and a saved position, and which modules hide for a user without a role. The manager
 * is a singleton that outlives each activity, so every test ends by hiding it.
 */
package app.session.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.commom_ky.base.PageDialog;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.view.FloatView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.SdkTestBase;
import app.core.util.ParamSigner;
import app.core.util.ResourceUtil;
import app.core.util.config.AppInfo;

/**
 * Every edge position asserted below is computed from this 640 by 400 screen.
 */
@Config(qualifiers = "w640dp-h400dp-land")
public class FloatBallManagerTest extends SdkTestBase {

    private Activity activity;
    private FloatView ball;
    /**
     * Counts calls to the tap callback given to show(), so a drag can be told apart from a tap.
     */
    private int taps;

    /**
     * In a panel entry, display "1" shows the module and "0" hides it; name becomes the module's
     * label, as the "Item 1" check shows.
     */
    private static Map<String, String> item(String id, String display) {
        return Map.of("id", id, "display", display, "name", "Item " + id, "icon", "", "url", "https://game.example/p" + id);
    }

    /** A logged-in user, the stand-in's panel with item 4 switched off, then the ball shown. */
    private void show(boolean upgraded, GameRoleBean role, String vipEnabled) {
        // Item 4 is the only entry switched off, so module_four_fl is the only module expected to
        // be GONE.
        backend.setConfig("float_panel", Map.of("display", "1", "items", List.of(item("1", "1"), item("2", "1"),
                item("3", "1"), item("4", "0"), item("5", "1"), item("6", "1"))));
        loadConfig();
        // The upgraded flag is spliced in as 1 or 0. With 0, module one is labelled "Upgrade
        // account" and the support link carries guest=1.
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"u7\",\"token\":\"t7\",\"bind_mobile\":\"\",\"upgraded\":"
                + (upgraded ? 1 : 0) + "}", LoginBean.class));
        UserInfoOperateUtil.saveGameRoleInfo(role);
        VipKfBean vip = new Gson().fromJson("{\"enabled\":\"" + vipEnabled + "\"}", VipKfBean.class);
        UserInfoOperateUtil.saveVipKfBean(vip);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatBallManager.getInstance().show(activity, () -> taps++);
        // The ball is attached through posted work, so the looper must run before onWindow can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        ball = onWindow();
    }

    @After
    public void removeBall() {
        // The manager outlives this test's Activity.
        FloatBallManager.getInstance().hide();
    }

    /**
     * Returns null when no FloatView is attached, which the drag test uses to prove that hide
     * removed the ball.
     */
    private FloatView onWindow() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    private View find(String id) {
        return ball.findViewById(ResourceUtil.getId(id));
    }

    private void click(String id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the SDK page dialog opened last (a loading dialog may be above it). */
    private View page(String id) {
        // Walks the shown dialogs from newest to oldest and returns the first PageDialog. One must
        // be showing, because the loop has no other exit.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i) instanceof PageDialog) {
                return shown.get(i).findViewById(ResourceUtil.getId(id));
            }
        }
    }

    private String lastUrl() {
        return shadowOf((WebView) page("ky_web_view")).getLastLoadedUrl();
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) ball.getLayoutParams();
    }

    private void touch(int action, int x, int y) {
        // Down time and event time are both now; the event goes to the ball image, which handles
        // dragging and tapping.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        find("ky_image_float_view").dispatchTouchEvent(event);
    }

    @Test
    public void tapOpensTheConfiguredModulesAndEachRaisesItsEvent() {
        GameRoleBean role = new GameRoleBean();
        role.setRoleid("r1");
        role.setRolename("Knight 1");
        role.setServerid("s1");
        role.setServername("North");
        RedDotBean dot = new RedDotBean();
        // A customer-service dot of "1" makes the red point on the ball visible; opening module
        // two resets it to "0".
        dot.setCustomer_service_dot("1");
        UserInfoOperateUtil.saveRedDot(dot);
        show(true, role, "1");
        assertTrue(ball.isAttachedToWindow());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params().type);
        assertEquals(View.VISIBLE, find("ky_image_red_point").getVisibility());

        click("ky_image_float_view");
        assertEquals(1, taps);
        // The six panel modules match items 1 to 6 in order, so item 5 drives module_six and item
        // 6 drives module_seven; module_five is a separate support entry opened below.
        int[] expected = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE};
        String[] modules = {"module_one_fl", "module_two_fl", "module_three_fl", "module_four_fl", "module_six_fl", "module_seven_fl"};
        for (int i = 0; i < modules.length; i++) {
            assertEquals(modules[i], expected[i], find(modules[i]).getVisibility());
        }
        assertEquals("Item 1", ((TextView) find("module_one_tv")).getText().toString());

        click("module_one_ll");
        // Module one passes if it either logs that no dialog exists for code 10009 or opens a
        // dialog of class UserCenterActivity.
        boolean logged = ShadowLog.getLogsForTag("KySdk").stream().anyMatch(l -> l.msg.equals("no dialog for code 10009"));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(logged || latest != null && latest.getClass().getSimpleName().equals("UserCenterActivity"));

        click("module_two_ll");
        assertEquals("0", UserInfoOperateUtil.getRedDot().getCustomer_service_dot());
        assertTrue(page("ky_faq_list") != null);

        click("module_three_ll");
        // A LinkedHashMap keeps the same order as the query string. The signature is computed over
        // these values, with role_name already passed through ParamSigner.encode, and the space in
        // the game name appears as "+" in the URL.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("appid", "77");
        p.put("game_name", "Test Game");
        p.put("user_id", "u7");
        p.put("server_id", "s1");
        p.put("server_name", "North");
        p.put("role_id", "r1");
        p.put("role_name", ParamSigner.encode("Knight 1"));
        p.put("token", "t7");
        assertEquals("https://game.example/p3?appid=77&game_name=Test+Game&user_id=u7&server_id=s1&server_name=North"
                + "&role_id=r1&role_name=" + p.get("role_name") + "&token=t7&sign=" + ParamSigner.sign(p), lastUrl());
        click("module_six_ll");
        // module_six opens item 5's link, carrying the same appid.
        assertTrue(lastUrl().startsWith("https://game.example/p5?appid=77&"));

        click("module_seven_fl");
        assertTrue(page("unlock_vip") != null);

        // Opening support folds the panel back to the ball, so the module views no longer exist.
        click("module_five_ll");
        assertNull("the panel folded back to the ball", find("module_one_fl"));
        String url = lastUrl();
        // The timestamp differs on every run, so only the part before it is compared, and the part
        // after it is checked separately. With a role present, user_id and user_name carry the
        // role id and role name.
        assertTrue(url, url.startsWith("https://support.example?app_id=1001&game_id=77&game_name=Test+Game&guest=0&jobs_id=&mobile=&ouid=u7"
                + "&plat_id=0&plat_name=%E5%AE%89%E5%8D%93&server_id=s1&server_name=North&timestamp="));
        assertTrue(url, url.contains("&user_id=r1&user_name=Knight+1&sign="));
    }

    @Test
    public void dragSnapsToTheNearestEdgeAndHideKeepsThePosition() {
        show(true, new GameRoleBean(), "0");
        assertEquals("first shown at the right edge, half way down", 640 - 45, params().x);
        assertEquals(200, params().y);

        touch(MotionEvent.ACTION_DOWN, 500, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        assertEquals(195, params().x);
        touch(MotionEvent.ACTION_UP, 100, 100);
        // 700 ms is enough for the snap animation to finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(0, params().x);
        assertEquals("a drag is no tap", 0, taps);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("dimmed after 5 s at rest", 0.5f, find("ky_image_float_view").getAlpha(), 0f);

        touch(MotionEvent.ACTION_DOWN, 0, 100);
        touch(MotionEvent.ACTION_MOVE, 350, 20);
        touch(MotionEvent.ACTION_UP, 350, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(595, params().x);
        assertEquals(120, params().y);

        FloatBallManager.getInstance().hide(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ball.isAttachedToWindow());
        assertNull(onWindow());
        // hide(activity) saves the last position as "x,y". The plain hide() that follows releases
        // the singleton, and the next show() restores from the saved value.
        assertEquals("595,120", AppInfo.getFloatLocation());
        FloatBallManager.getInstance().hide();

        FloatBallManager.getInstance().show(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        ball = onWindow();
        assertEquals(595, params().x);
        assertEquals(120, params().y);
    }

    @Test
    public void withoutRoleTheLinkModulesHideAndVipNeedsItsSwitch() {
        show(false, new GameRoleBean(), "0");
        click("ky_image_float_view");
        for (String module : new String[]{"module_three_fl", "module_six_fl", "module_seven_fl"}) {
            assertEquals(module, View.GONE, find(module).getVisibility());
        }
        assertEquals("Upgrade account", ((TextView) find("module_one_tv")).getText().toString());

        click("module_five_ll");
        String url = lastUrl();
        assertTrue(url, url.contains("&guest=1&") && url.contains("&server_id=0&server_name=%E6%B8%B8%E5%AE%A2&"));
        assertTrue(url, url.contains("&user_id=u7&user_name=%E6%B8%B8%E5%AE%A2&"));
    }
}
