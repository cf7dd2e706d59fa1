/*
 * Drives the login dialog and LoginRequest end to end against the backend provided by SdkTestBase.
 * The tests check what is stored for the user, what the game's login callback receives and what
 * the server was sent. setUp clears the static logged-in flag and installs a BaseLoginCallBack
 * into the static Delegate.mLoginCallBack whose only effect is counting successes. Because the
 * requests finish asynchronously, each test polls that counter or the latest toast through
 * waitFor. logIn shows the dialog through DialogFactory, fills both fields and clicks the named
 * button.
 */
package com.app.login_ky.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.presenter.LoginRequest;
import com.app.login_ky.ui.login.view.LoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.SdkTestBase;
import app.core.AppContext;
import app.core.config.ConfigStore;
import app.core.util.ResourceUtil;
import app.session.ui.DialogFactory;
import sdk.backend.BackendStandIn;

public class LoginDialogTest extends SdkTestBase {

    private Activity activity;
    /**
     * Incremented only by the installed login callback. It starts at zero for each test because
     * JUnit makes a new test instance per test.
     */
    private int successes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is static and would otherwise carry a previous test's login into this one.
        AppContext.isLoggedIn = false;
        Delegate.mLoginCallBack = new BaseLoginCallBack() {
            public void exitGame() { }
            public void onLoginFailure(int errorCode, String message) { }
            public void onLoginSuccess() { successes++; }
            public void onLoginChange() { }
        };
    }

    private Dialog logIn(String email, String password, String button) {
        DialogFactory.create(activity, 10001).show();
        // The dialog just shown is the latest one Robolectric recorded, so the fields are found in
        // that window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceUtil.getViewId("ky_login_edit_email"))).setText(email);
        ((EditText) dialog.findViewById(ResourceUtil.getViewId("ky_login_edit_password"))).setText(password);
        dialog.findViewById(ResourceUtil.getViewId(button)).performClick();
        return dialog;
    }

    @Test
    public void emailLoginStoresTheUserAndTheEmail() {
        // addAccount returns the id the server assigned, which is compared with the stored user
        // below.
        String userId = backend.addAccount("ann@example.com", "secret1");
        Dialog dialog = logIn("ann@example.com", "secret1", "ky_login_btn_email");
        // The success counter is the signal that the asynchronous login has finished and the
        // stored state can be read.
        waitFor(() -> successes == 1);
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        assertEquals(userId, user.getUser_id());
        assertEquals("email", user.getAccount_type());
        assertEquals(user.getToken(), UserInfoOperateUtil.getToken());
        assertTrue(AppContext.isLoggedIn);
        assertEquals(Collections.singletonList("ann@example.com"), UserInfoOperateUtil.getLoginEmail());
        assertEquals("Welcome, ann@example.com", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Besides the stored state, the server must have received the email login request in
        // encrypted form.
        assertTrue(backend.lastCall(BackendStandIn.LOGIN_EMAIL).encrypted);
    }

    @Test
    public void guestLoginByDeviceIsNotUpgraded() {
        // The guest button ignores the empty email and password fields.
        Dialog dialog = logIn("", "", "ky_login_btn_guest");
        waitFor(() -> successes == 1);
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        assertEquals("guest", user.getAccount_type());
        assertEquals(0, user.getUpgraded());
        // The guest request identifies the device with the same value getAppEquip returns locally.
        assertEquals(UserInfoOperateUtil.getAppEquip(), backend.lastCall(BackendStandIn.LOGIN_GUEST).field("device_id"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        backend.addAccount("ann@example.com", "secret1");
        Dialog dialog = logIn("ann@example.com", "wrong", "ky_login_btn_email");
        // A failed login never reaches the success callback, so the test waits for the server's
        // message to appear as a toast.
        waitFor(() -> "Incorrect email or password".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog stays open, no user is stored and the success counter stays at
        // zero.
        assertTrue(dialog.isShowing());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertEquals(0, successes);
    }

    /**
     * Records the two outcomes the auto-login test waits on. loadDataFail throws, so an unexpected
     * load failure surfaces as an assertion error instead of hanging the wait.
     */
    static class AutoLogin implements LoginCallback {
        LoginBean user;
        boolean protocolRequired;

        public void onLoginSuccess(String username, String password, LoginBean data) { user = data; }
        public void onProtocolRequired() { protocolRequired = true; }
        public void loadDataFail(String msg) { throw new AssertionError(msg); }
        public void dismissLoadView() { }
        public void showLoadingView() { }
        public void showToast(int resId) { }
        public void showToast(String msg) { }
    }

    @Test
    public void autoLoginByCodeAsksForTheProtocolsUntilAgreed() {
        String userId = backend.addAccount("ann@example.com", "secret1");
        AutoLogin screen = new AutoLogin();
        // The test relies on the backend accepting "code-" followed by the user id as that
        // account's login code.
        new LoginRequest(screen).login(userId, "code-" + userId, "email");
        waitFor(() -> screen.protocolRequired);

        // Once the agreement flag is stored, the same request completes the login. It also reaches
        // the shared Delegate callback, so successes becomes 1.
        ConfigStore.put("SW_PROTOOL_AGREE", 1);
        new LoginRequest(screen).login(userId, "code-" + userId, "email");
        waitFor(() -> screen.user != null);
        assertEquals(userId, UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        assertEquals(1, successes);
    }
}
