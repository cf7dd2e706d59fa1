/*
 * One test loads config from the backend. It checks that the values land in ConfigStore, AppInfo
 * and the float panel, and that the config call's signature verified. It then makes the same
 * endpoint fail with code 5000 and checks that the callback receives that code.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import org.junit.Test;

import app.SdkTestBase;
import app.core.callback.ConfigCallback;
import app.core.config.ConfigStore;
import app.core.util.config.AppInfo;
import sdk.backend.BackendStandIn;

public class AppContextTest extends SdkTestBase {

    @Test
    public void configGoesToConfigStoreAppInfoAndTheFloatPanel() {
        backend.setConfig("user_protocol", "U text");
        loadConfig();
        assertEquals(Boolean.TRUE, backend.lastCall(BackendStandIn.CONFIG).signValid);
        assertEquals(1, ConfigStore.getInt("SW_PROTOOL"));
        assertTrue(ConfigStore.getBoolean("game_share_page", false));
        assertEquals("https://game.example/share", ConfigStore.getString("game_share_page_url", ""));
        assertEquals("U text", AppInfo.getUserProtocol());
        assertEquals("google", AppInfo.getSupportLoginList().get(0).getType());
        assertEquals("1", AppInfo.getUpgradeFlag());
        assertEquals("Support", UserInfoOperateUtil.getFloatPanel().getItems().get(1).getName());

        // Replacing the handler makes every later config call throw an ApiError; the callback
        // should then report that error's code.
        backend.handle(BackendStandIn.CONFIG, call -> {
            throw new BackendStandIn.ApiError(5000, "maintenance");
        });
        // Zero means no failure yet, so waitFor can poll the slot; the expected code must be
        // nonzero for the wait to end.
        int[] failure = {0};
        AppContext.loadConfig(app, new ConfigCallback() {
            @Override
            public void onConfigSuccess() {
            }

            @Override
            public void onConfigFail(int code) {
                failure[0] = code;
            }
        });
        waitFor(() -> failure[0] != 0);
        assertEquals(5000, failure[0]);
    }
}
