/*
 * The tests drive the protocol dialogs through their real views. LoginHomeActivity needs both
 * boxes checked before confirm closes it and opens LoginDialog. Its text links open detail pages
 * that keep the checkbox state, and its cancel calls the game's exitGame. TipDialog's int argument
 * picks the game protocol with 0 and the subscription protocol with 1. Protocol texts come from
 * backend config set before loadConfig.
 */
package app.login.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.SdkTestBase;
import app.core.config.ConfigStore;
import app.core.util.ResourceUtil;

public class ProtocolScreensTest extends SdkTestBase {

    /**
     * A plain started Activity that the dialogs attach to.
     */
    private Activity activity;
    /**
     * Counts exitGame calls from the callback installed in setUp.
     */
    private int exits;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Delegate.mLoginCallBack is static, so each test installs its own; only exitGame records
        // anything.
        Delegate.mLoginCallBack = new BaseLoginCallBack() {
            public void exitGame() { exits++; }
            public void onLoginFailure(int errorCode, String message) { }
            public void onLoginSuccess() { }
            public void onLoginChange() { }
        };
    }

    /**
     * Looks a view up by its resource name through ResourceUtil, as the SDK does.
     */
    static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getViewId(id)).performClick();
    }

    static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResourceUtil.getViewId(id))).getText().toString();
    }

    @Test
    public void agreementNeedsBothBoxesShowsEachProtocolThenOpensTheLoginDialog() {
        backend.setConfig("game_protocol", "G text");
        loadConfig();
        LoginHomeActivity dialog = new LoginHomeActivity(activity);
        dialog.show();
        // Only the game box is checked, so confirm must refuse with the tips toast and leave the
        // dialog open.
        click(dialog, "protocol_fragment_check_game");
        click(dialog, "protocol_fragent_btn_confirm");
        assertEquals(activity.getString(ResourceUtil.getStringId("ky_protocol_tips")), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Each text link opens the detail page with that protocol's title and text, and back
        // returns to the agreement page.
        click(dialog, "protocol_fragment_text_game_protocol");
        assertEquals("Game Protocol", text(dialog, "fragment_protocol_detail_text_title"));
        assertEquals("G text", text(dialog, "fragment_protocol_detail_text_content"));
        click(dialog, "ragment_protocol_detail_img_back");
        click(dialog, "protocol_fragment_text_user_protocol");
        assertEquals("User Protocol", text(dialog, "fragment_protocol_detail_text_title"));
        click(dialog, "ragment_protocol_detail_img_back");
        // The game box is still checked after the trips to the detail pages.
        assertTrue(((CheckBox) dialog.findViewById(ResourceUtil.getViewId("protocol_fragment_check_game"))).isChecked());

        click(dialog, "protocol_fragent_check_user");
        // With both boxes checked, confirm closes the dialog, stores the agreement flag as 1 and
        // shows the login dialog.
        click(dialog, "protocol_fragent_btn_confirm");
        assertFalse(dialog.isShowing());
        assertEquals(1, ConfigStore.getInt("SW_PROTOOL_AGREE"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelAsksTheGameToExit() {
        // Runs without loadConfig; cancel needs no config.
        LoginHomeActivity dialog = new LoginHomeActivity(activity);
        dialog.show();
        click(dialog, "protocol_fragent_btn_cancel");
        assertEquals(1, exits);
        assertFalse(dialog.isShowing());
        // Cancel records no agreement, so the flag still reads 0.
        assertEquals(0, ConfigStore.getInt("SW_PROTOOL_AGREE"));
    }

    @Test
    public void tipDialogShowsTheGameOrTheSubscribeProtocol() {
        backend.setConfig("game_protocol", "G text");
        backend.setConfig("subscribe_protocol", "S text");
        loadConfig();
        TipDialog game = new TipDialog(activity, 0);
        game.show();
        assertEquals("Privacy Protocol", text(game, "activity_protocol_text_title"));
        assertEquals("G text", text(game, "activity_protocol_detail_text_content"));
        // The close icon dismisses the tip dialog.
        click(game, "activity_protocol_img_close");
        assertFalse(game.isShowing());

        TipDialog subscribe = new TipDialog(activity, 1);
        subscribe.show();
        assertEquals("Subscription Protocol", text(subscribe, "activity_protocol_text_title"));
        assertEquals("S text", text(subscribe, "activity_protocol_detail_text_content"));
    }
}
