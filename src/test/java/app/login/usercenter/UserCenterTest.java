/*
 * Each test starts from a guest login made through the real login dialog, with only google and
 * line offered. It then opens the user center and waits for the bind state to load. The tests
 * cover the email, phone and password forms, a platform bind through SignInActivity and
 * ActivityResultDispatcher, switching account, and the deletion page with AccountRestoreTask. Each
 * checks the views, the stored login and what the backend received.
 */
package app.login.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.ConfirmDialog;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.MessageDialog;
import com.app.login_ky.ui.login.KyWebAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.SdkTestBase;
import app.core.AppContext;
import app.core.network.api.ApiUrls;
import app.core.util.ResourceUtil;
import app.session.manager.ActivityResultDispatcher;
import app.session.ui.DialogFactory;
import app.session.ui.usercenter.presenter.AccountRestoreTask;
import app.session.ui.usercenter.view.RestoreListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdk.backend.BackendStandIn;
import sdk.signin.SignInActivity;

public class UserCenterTest extends SdkTestBase {

    private Activity activity;
    /**
     * Counts onLoginChange calls; changeAccountConfirmsThenLogsOut expects exactly one.
     */
    private int loginChanges;

    /** A guest logged in through the login dialog, with google and line configured. */
    @Before
    public void logInAsGuest() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Delegate.mLoginCallBack = new BaseLoginCallBack() {
            public void exitGame() { }
            public void onLoginFailure(int errorCode, String message) { }
            public void onLoginSuccess() { }
            public void onLoginChange() { loginChanges++; }
        };
        // Only google and line are offered, so the user center should show only those two platform
        // icons.
        backend.setConfig("support_login", List.of(Map.of("type", "google"), Map.of("type", "line")));
        loadConfig();
        // Cleared so that the wait below ends on this test's login, not on a state left by an
        // earlier test.
        AppContext.isLoggedIn = false;
        DialogFactory.create(activity, 10001).show();
        // The guest button is found on whichever dialog was shown last.
        click(ShadowDialog.getLatestDialog(), "ky_login_btn_guest");
        // The guest login answer arrives asynchronously; waitFor idles the looper until isLoggedIn
        // turns true.
        waitFor(() -> AppContext.isLoggedIn);
    }

    private Dialog openUserCenter() {
        DialogFactory.create(activity, 10009).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserCenterActivity);
        // The bind-email text stays empty until UserInfoLoader's answer is applied, so a non-empty
        // text means the bind state has loaded.
        waitFor(() -> !text(dialog, "ky_text_bind_email").isEmpty());
        return dialog;
    }

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getViewId(id));
    }

    private static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    /** The view's text, "" while the page showing has no such view. */
    private static String text(Dialog dialog, String id) {
        // Returns "" while the user center is not the page showing, so waits can poll across page
        // changes without a null check.
        TextView view = (TextView) view(dialog, id);
        return view == null ? "" : view.getText().toString();
    }

    private static String string(String name) {
        return ResourceUtil.getString(name);
    }

    /** Fills the open form page and submits it. */
    private static void submit(Dialog dialog, String first, String second) {
        ((EditText) view(dialog, "ky_form_edit_1")).setText(first);
        ((EditText) view(dialog, "ky_form_edit_2")).setText(second);
        click(dialog, "ky_form_btn_submit");
    }

    private boolean shows(Dialog dialog, String icon, String drawable) {
        // The icon's drawable and the named resource are both cast to ColorDrawable, so the bound
        // and unbound states are told apart by color.
        int color = ((ColorDrawable) ((ImageView) view(dialog, icon)).getDrawable()).getColor();
        return color == ((ColorDrawable) activity.getDrawable(ResourceUtil.getDrawableId(drawable))).getColor();
    }

    @Test
    public void guestBindsEmailAndPhoneThenChangesPassword() {
        Dialog dialog = openUserCenter();
        // A fresh guest has neither email nor phone bound, and the email button offers to bind.
        assertEquals(string("ky_user_unbind"), text(dialog, "ky_text_bind_email"));
        assertEquals(string("ky_user_unbind"), text(dialog, "ky_text_bind_phone"));
        assertEquals(string("ky_user_bind"), text(dialog, "ky_button_bind_email"));
        assertEquals(View.VISIBLE, view(dialog, "ky_image_google_bind").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "ky_image_line_bind").getVisibility());
        // Platforms missing from the configured list are removed from the layout entirely.
        for (String gone : new String[] {"facebook", "naver", "twitter", "huawei"}) {
            assertEquals(View.GONE, view(dialog, "ky_image_" + gone + "_bind").getVisibility());
        }
        assertTrue(shows(dialog, "ky_image_google_bind", "ky_ic_google_unbind"));

        // The bind button opens the form page inside the same dialog.
        click(dialog, "ky_button_bind_email");
        assertEquals(string("ky_bind_email_title"), text(dialog, "ky_form_title"));
        submit(dialog, "gus@example.com", "first1");
        // The email shows only once the form has popped back to the user center and the bind state
        // has refreshed.
        waitFor(() -> text(dialog, "ky_text_bind_email").equals("gus@example.com"));
        // With an email bound, the same button now leads to the password change page.
        assertEquals(string("ky_user_update_pwd_2"), text(dialog, "ky_button_bind_email"));
        // The stored login is now the one from the bind answer, so its username is the bound
        // email.
        assertFalse(UserInfoOperateUtil.isUpgrade());
        assertEquals("gus@example.com", UserInfoOperateUtil.getLoginUserInfo().getUsername());

        // The phone form has a single input, so only ky_form_edit_1 is filled.
        click(dialog, "ky_button_bind_phone");
        ((EditText) view(dialog, "ky_form_edit_1")).setText("+8613800000000");
        click(dialog, "ky_form_btn_submit");
        waitFor(() -> text(dialog, "ky_text_bind_phone").equals("+8613800000000"));
        // A bound phone hides its button but keeps the button's space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, view(dialog, "ky_button_bind_phone").getVisibility());
        assertEquals("+8613800000000", UserInfoOperateUtil.getLoginUserInfo().getBind_mobile());

        // This time the button opens the change-password page, whose note names the account, the
        // email and the phone.
        click(dialog, "ky_button_bind_email");
        String userId = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        assertEquals("Account: gus@example.com\nEmail: gus@example.com\nPhone: +8613800000000", text(dialog, "ky_form_note"));
        // A wrong old password shows the server's message as a toast and leaves the form open, so
        // the next submit reuses it.
        submit(dialog, "wrong", "second2");
        waitFor(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
        submit(dialog, "first1", "second2");
        waitFor(() -> text(dialog, "ky_text_bind_email").equals("gus@example.com"));
        // The backend received the new password under the field name the page declared.
        assertEquals("second2", backend.lastCall(BackendStandIn.CHANGE_PASSWORD).field("new_password"));
        // After findPwd, the SDK's token and the stored login's token agree.
        assertEquals(UserInfoOperateUtil.getToken(), UserInfoOperateUtil.getLoginUserInfo().getToken());
        // The login code is no longer "code-" plus the user id, so the code from the password
        // answer replaced the earlier one.
        assertFalse(UserInfoOperateUtil.getLoginUserInfo().getLogin_code().equals("code-" + userId));
    }

    @Test
    public void platformIconBindsThroughItsSignInAndShowsTheSuccessDialog() {
        Dialog dialog = openUserCenter();
        // Tapping an unbound icon starts SignInActivity for a result through BindLoginHelper.
        click(dialog, "ky_image_google_bind");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), started.intent.getComponent().getClassName());
        // Creating the activity from the captured intent lets it set its result; the result is
        // then handed to the dispatcher under the same request code.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, started.intent).create().get();
        ActivityResultDispatcher.getInstance().dispatch(started.requestCode, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // A successful bind ends in a MessageDialog, and by then the icon has switched to its
        // bound drawable.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(shows(dialog, "ky_image_google_bind", "ky_ic_google_bind"));
        assertEquals("google", backend.lastCall(BackendStandIn.BIND_PLATFORM).field("type"));
        // A bound platform ignores taps; a reopened user center shows it bound.
        click(dialog, "ky_image_google_bind");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Reopening loads the bind state again from the server, which now reports google as bound.
        assertTrue(shows(openUserCenter(), "ky_image_google_bind", "ky_ic_google_bind"));
    }

    @Test
    public void changeAccountConfirmsThenLogsOut() {
        Dialog dialog = openUserCenter();
        click(dialog, "ky_button_change_account");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        // Cancel closes only the confirm dialog; the user center stays open with the same login.
        click(confirm, "ky_dialog_confirm_btn_cancel");
        assertTrue(dialog.isShowing());
        click(dialog, "ky_button_change_account");
        // Confirm clears the stored login, marks the SDK logged out, fires exactly one login
        // change and closes the user center.
        click(ShadowDialog.getLatestDialog(), "ky_dialog_confirm_btn_confirm");
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertFalse(AppContext.isLoggedIn);
        assertEquals(1, loginChanges);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteOpensTheSignedDeletionPageAndTheTaskRestoresOrLogsOut() throws Exception {
        Dialog dialog = openUserCenter();
        // Delete closes the user center and starts KyWebAccountActivity.
        click(dialog, "ky_user_text_delete");
        assertFalse(dialog.isShowing());
        // Builds the started activity from the recorded intent so that its WebView loads the page.
        Activity page = Robolectric.buildActivity(KyWebAccountActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The WebView is the first child of the activity's content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        String userId = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        // The URL is the delete API with appid, user_id and a token; only the prefix up to the
        // token is checked.
        assertTrue(url.startsWith(ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_Account_Delete) + "?appid=1001&user_id=" + userId + "&token="));
        // The page's form posts back to its address, which marks the account pending deletion.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).post(RequestBody.create(new byte[0])).build()).execute()) {
            assertTrue(answer.body().string().contains("pending deletion"));
        }

        // Each listener callback appends one entry, so the list records the order of outcomes.
        List<String> heard = new ArrayList<>();
        AccountRestoreTask task = new AccountRestoreTask(new RestoreListener() {
            public void onStatusChanged(int status) { heard.add("status " + status); }
            public void onRestoreResult(int status, DeleteInfo info) { heard.add("restored " + status); }
            public void loadDataFail(String msg) { heard.add(msg); }
            public void dismissLoadView() { }
            public void showLoadingView() { }
            public void showToast(int resId) { }
            public void showToast(String msg) { }
        });
        // Restore succeeds once with status 7 and a second restore finds nothing pending. Logout
        // then reports status 0, and a restore after logout fails as expired.
        for (String action : new String[] {"restore", "restore", "logout", "restore"}) {
            // waitFor needs one new entry per action, so each action finishes before the next one
            // starts.
            int before = heard.size();
            task.execute(activity, action);
            waitFor(() -> heard.size() > before);
        }
        assertEquals(List.of("restored 7", "This account is not pending deletion", "status 0",
                "Login expired, please log in again"), heard);
    }
}
