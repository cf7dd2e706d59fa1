/*
 * Opens SDK support pages by sending event codes to LoginResultHandler after a login, then drives
 * the PageDialog that appears: the FAQ-to-closed-feedback flow, the VIP contact hint and the
 * embedded web page with its file chooser. settle() runs the main looper briefly and remembers the
 * newest showing PageDialog. view, click and rowText all call it first, so lookups always target
 * the page currently on top. Activity results are fed straight to SupportResultHandler and
 * KyFloatWebViewFragment.handleResult, using the request codes the pages are seen to start: 987
 * for the feedback picture and 986 for the web chooser.
 */
package app.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.PageDialog;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.custom.adapter.FeedBackDetailListAdapter;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.SdkTestBase;
import app.core.util.ResourceUtil;
import app.session.manager.LoginResultHandler;
import app.session.ui.support.SupportResultHandler;
import sdk.backend.BackendStandIn;

@Config(qualifiers = "w640dp-h400dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportPagesTest extends SdkTestBase {

    private Activity activity;
    private PageDialog dialog;

    /**
     * The user must be logged in before the event is handled, because the pages' requests carry
     * the stored user.
     */
    private void open(int code, Object data) {
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"u1\",\"token\":\"t1\"}", LoginBean.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandler.getInstance().handleEvent(code, data);
        settle();
    }

    /**
     * Runs 50 ms of main-looper time, then walks all shown dialogs in order. A later showing
     * PageDialog overwrites an earlier one, so dialog ends up as the newest page.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PageDialog && d.isShowing()) {
                dialog = (PageDialog) d;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(String id) {
        settle();
        return (T) dialog.findViewById(ResourceUtil.getId(id));
    }

    private void click(String id) {
        view(id).performClick();
        settle();
    }

    /**
     * Row indexes are indexes among the laid-out children of the list, so only rows currently on
     * screen can be read.
     */
    private String rowText(RecyclerView list, int row, String id) {
        settle();
        return ((TextView) list.getChildAt(row).findViewById(ResourceUtil.getId(id))).getText().toString();
    }

    /**
     * Each poll goes through view(), which calls settle(), so a list on a page opened after the
     * request is still found. The wait ends when the adapter holds exactly count items.
     */
    private void waitFor(String list, int count) {
        waitFor(() -> view(list) != null && ((RecyclerView) view(list)).getAdapter().getItemCount() == count);
        settle();
    }

    @Test
    public void customerServiceFromFaqToAClosedThread() throws Exception {
        open(10010, null);
        waitFor("ky_faq_list", 3);
        waitFor("ky_question_types", 4);
        ((RecyclerView) view("ky_faq_list")).getChildAt(1).performClick();
        assertTrue(((TextView) view("ky_faq_answer")).getText().toString().startsWith("Wait a few minutes"));
        assertEquals("Account", ((TextView) view("ky_question_type")).getText().toString());
        ((RecyclerView) view("ky_question_types")).getChildAt(2).performClick();
        assertEquals("Game bug", ((TextView) view("ky_question_type")).getText().toString());

        // With no content entered, submitting only shows a toast and sends no request.
        click("ky_feed_back_submit");
        assertEquals("Please describe your problem", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCall(BackendStandIn.FEEDBACK_POST));

        click("ky_add_pic");
        // A cancelled pick is delivered first; the upload count below proves it sent nothing.
        SupportResultHandler.handle(987, Activity.RESULT_CANCELED, null);
        click("ky_add_pic");
        assertEquals(987, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        SupportResultHandler.handle(987, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The button label changes only after the upload has finished.
        waitFor(() -> "Picture added".equals(((TextView) view("ky_add_pic")).getText().toString()));
        assertEquals("a cancelled pick uploads nothing", 1, backend.calls().stream().filter(c -> c.path.equals(BackendStandIn.FEEDBACK_UPLOAD)).count());
        assertEquals(3, backend.lastCall(BackendStandIn.FEEDBACK_UPLOAD).file.length);

        ((TextView) view("ky_feed_back_content")).setText("the game crashes");
        click("ky_feed_back_submit");
        waitFor("question_recyclerView", 1);
        BackendStandIn.Call post = backend.lastCall(BackendStandIn.FEEDBACK_POST);
        assertEquals("3", post.field("type"));
        // The images field refers to the file the backend stored for the upload.
        assertTrue(post.field("images").endsWith("/files/1"));
        RecyclerView list = view("question_recyclerView");
        // Titles show the row number, a dot and the feedback content.
        assertEquals("1.the game crashes", rowText(list, 0, "feed_back_title_tv"));

        View refresh = view("refreshLayout");
        long now = SystemClock.uptimeMillis();
        // A swipe up from y 200 to 40 on the refresh layout asks for the next page of the list, so
        // the list request's page field becomes "2".
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 40}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
        }
        waitFor(() -> "2".equals(backend.lastCall(BackendStandIn.FEEDBACK_LIST).field("page")));

        // The service reply is added before the thread is opened, so the detail list shows two
        // rows: the feedback and the reply.
        backend.addServiceReply(1, "We are looking into it");
        list.getChildAt(0).performClick();
        waitFor("ky_detail_recyclerView", 2);
        RecyclerView thread = view("ky_detail_recyclerView");
        assertEquals("We are looking into it", rowText(thread, 1, "ky_text_content"));
        ((TextView) view("ky_reply_content")).setText("still broken");
        click("ky_reply_send");
        waitFor("ky_detail_recyclerView", 3);
        assertEquals("still broken", rowText(thread, 2, "ky_text_content"));

        // Closing swaps in FeedBackDetailListAdapter, which adds a fourth row, and hides the reply
        // bar. The button in that last row returns to the FAQ list.
        click("ky_feed_back_close");
        waitFor(() -> thread.getAdapter() instanceof FeedBackDetailListAdapter);
        assertEquals(4, thread.getAdapter().getItemCount());
        assertEquals(View.GONE, view("ky_reply_bar").getVisibility());
        settle();
        thread.getChildAt(3).findViewById(ResourceUtil.getId("feedback_reply_foot_btn_contion")).performClick();
        waitFor("ky_faq_list", 3);
    }

    @Test
    public void vipHintUnlocksContactsAndKeepsTheSevenDayOptionPerAccount() {
        VipKfBean bean = new Gson().fromJson("{\"enabled\":\"1\",\"items\":[{\"title\":\"WhatsApp\",\"contact\":\"+100200\"},"
                + "{\"title\":\"Line\",\"contact\":\"vip_line\"}]}", VipKfBean.class);
        open(10012, bean);
        assertTrue(view("unlock_vip").isShown());
        click("uncheck_7day");
        assertTrue(view("img_uncheck_7day").isSelected());
        long expiry = Long.parseLong(UserInfoOperateUtil.getVipTime());
        // Checking for more than six days ahead allows for the time spent between the click and
        // this check.
        assertTrue(expiry > System.currentTimeMillis() + Duration.ofDays(6).toMillis());

        dialog.dismiss();
        open(10012, bean);
        assertTrue("read back for the same account", view("img_uncheck_7day").isSelected());
        click("unlock_vip");
        RecyclerView contacts = view("ky_vip_kf");
        // Contact rows show the title, a colon and the contact; clicking a row copies only the
        // contact, shows a toast and records that a VIP contact was used.
        assertEquals("Line:vip_line", rowText(contacts, 1, "tv_kf_t"));
        contacts.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vip_line", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("vip_line copied", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoOperateUtil.getVipClick());

        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"u2\",\"token\":\"t2\"}", LoginBean.class));
        assertEquals("", UserInfoOperateUtil.getVipTime());
    }

    @Test
    public void webPageLoadsTheUrlAndReturnsChosenFiles() {
        String url = "https://support.example/help?appid=1001";
        open(10011, url);
        WebView web = view("ky_web_view");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // An unhandled code leaves the web page as the only shown dialog.
        LoginResultHandler.getInstance().handleEvent(10099);
        assertEquals("an unknown event opens nothing", 1, ShadowDialog.getShownDialogs().size());

        Uri[][] chosen = new Uri[1][];
        // A minimal FileChooserParams implementation whose intent asks for images.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Returning true means the page takes the callback. The chooser is started with request
        // code 986, and the picked URI comes back as the first element of the array passed to the
        // callback.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, params));
        assertEquals(986, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri picked = Uri.parse("content://media/picked/1");
        KyFloatWebViewFragment.handleResult(986, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0][0]);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, params);
        // A cancelled result still calls the callback, with null, so the page does not keep
        // waiting for a file.
        KyFloatWebViewFragment.handleResult(986, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled pick gives the page null", chosen[0]);
    }
}
