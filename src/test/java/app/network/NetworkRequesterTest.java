/*
 * Runs NetworkRequester and the FAQ and feedback presenters against the `backend` from
 * SdkTestBase. The backend records each call's method, path, fields, signature check, encryption
 * flag and uploaded bytes, and answers with per-path handlers the tests swap in. Requests finish
 * asynchronously, so each test polls a recording view or presenter with waitFor instead of
 * asserting right after the call. Logged-in user, role and connectivity are set up first because
 * the requester reads them when it builds and sends fields. The tests cover a full feedback
 * thread, which response codes count as success, the offline short-circuit, orders kept in
 * SharedPreferences until the server accepts them, and the error-code rule for RealApiResponse.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.base.presenter.RealApiPresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.BaseCodeApiResponse;
import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.bean.QuestionType;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.SdkTestBase;
import app.core.network.api.ApiUrls;
import app.support.presenter.FaqPresenter;
import app.support.presenter.FeedBackPresenter;
import app.support.view.FaqView;
import app.support.view.FeedBackView;
import sdk.backend.BackendStandIn;
import sdk.backend.Reply;

public class NetworkRequesterTest extends SdkTestBase {

    /**
     * Implements both view interfaces, so one instance can serve FaqPresenter and
     * FeedBackPresenter. Every error path, including both toast overloads, ends up in failures, so
     * a test can assert that list stays empty across a whole flow.
     */
    static class RecordingView implements FaqView, FeedBackView {
        final List<String> failures = new ArrayList<>();
        List<Faq> faqs;
        List<CheckFeedBackBean.ItemsBean> items;
        FindbackBean replies;
        PicUpload upload;
        /**
         * These are counters rather than flags because postFeedBack and postReply both report
         * through onFeedBackPosted, and closing can be checked the same way.
         */
        int posted, closed;

        public void showFaqList(List<Faq> list) { faqs = list; }
        public void showQuestionTypes(List<QuestionType> list) { }
        public void onPicUploaded(PicUpload picUpload) { upload = picUpload; }
        public void onFeedBackPosted() { posted++; }
        public void showFeedBackList(List<CheckFeedBackBean.ItemsBean> list) { items = list; }
        public void onFeedBackClosed() { closed++; }
        public void showReplyList(FindbackBean bean) { replies = bean; }
        public void loadDataFail(String msg) { failures.add(msg); }
        public void dismissLoadView() { }
        public void showLoadingView() { }
        public void showToast(int resId) { failures.add("toast " + resId); }
        public void showToast(String msg) { failures.add(msg); }
    }

    /**
     * Keeps only the last successful response. Tests reset success to null before each request and
     * wait for it to become non-null, so a value left by an earlier request can't satisfy the
     * wait. Failures still reach the view, as the waits on view.failures show.
     */
    static class RecordingPresenter extends BaseApiPresenter<RecordingView> {
        BaseApiResponse success;

        RecordingPresenter(RecordingView view) {
            super(view);
        }

        @Override
        public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
            success = response;
        }
    }

    /**
     * The user id "u9" stored here is the value the feedback post is later checked to carry in its
     * user_id field.
     */
    private void login() {
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"u9\",\"token\":\"t9\"}", LoginBean.class));
    }

    @Test
    public void faqAndFeedbackThreadGoThroughTheStandIn() throws Exception {
        login();
        RecordingView view = new RecordingView();
        new FaqPresenter(view).loadFaq(true);
        // The FAQ list arrives on a later callback, so the test polls until showFaqList has run
        // before inspecting the recorded call.
        waitFor(() -> view.faqs != null);
        assertFalse(view.faqs.isEmpty());
        BackendStandIn.Call faqCall = backend.lastCall(BackendStandIn.FAQ);
        assertEquals("GET", faqCall.method);
        assertEquals("1001", faqCall.field("appid"));
        assertEquals(UserInfoOperateUtil.getAppEquip(), faqCall.field("device_id"));
        // signValid is the backend's own check of the request signature, so this proves the
        // requester signed the FAQ query correctly.
        assertEquals(Boolean.TRUE, faqCall.signValid);

        GameRoleBean role = new GameRoleBean();
        role.setRolename("Hero");
        // The role must be saved before posting, because the feedback request takes role_name from
        // the stored role.
        UserInfoOperateUtil.saveGameRoleInfo(role);
        FeedBackPresenter presenter = new FeedBackPresenter(view);
        presenter.postFeedBack("1", "", "the game crashes");
        waitFor(() -> view.posted == 1);
        BackendStandIn.Call post = backend.lastCall(BackendStandIn.FEEDBACK_POST);
        // The body travels encrypted, yet the recorded fields are readable, so content can be
        // compared as plain text.
        assertTrue(post.encrypted);
        assertEquals("the game crashes", post.field("content"));
        // role_name is sent URL-safe Base64 encoded, unlike content; decoding it as UTF-8 must
        // give back "Hero".
        assertEquals("Hero", new String(Base64.decode(post.field("role_name"), Base64.URL_SAFE), StandardCharsets.UTF_8));
        assertEquals("u9", post.field("user_id"));
        assertEquals(Boolean.TRUE, post.signValid);

        presenter.loadFeedBackList(1, 10, false);
        waitFor(() -> view.items != null);
        assertEquals("the game crashes", view.items.get(0).getContent());

        presenter.postReply("", "still broken", "1");
        // The count reaches 2 because a reply reuses the same posted callback as the first
        // feedback.
        waitFor(() -> view.posted == 2);
        presenter.closeFeedBack(1);
        waitFor(() -> view.closed == 1);
        presenter.loadReplyList(1);
        waitFor(() -> view.replies != null);
        // The thread id is appended to the path as "/1" instead of being sent as a field.
        assertEquals(BackendStandIn.FEEDBACK_REPLIES + "/1", backend.lastCall(BackendStandIn.FEEDBACK_REPLIES).path);
        List<FindbackBean.Replies> replies = view.replies.getReplies();
        // The reply posted above is expected at index 1 of the returned thread.
        assertEquals("still broken", replies.get(1).getContent());
        assertEquals("3", replies.get(replies.size() - 1).getType());

        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        presenter.uploadPic(picture);
        waitFor(() -> view.upload != null);
        // The upload must carry exactly the three bytes written to the temporary file.
        assertArrayEquals(new byte[]{1, 2, 3}, backend.lastCall(BackendStandIn.FEEDBACK_UPLOAD).file);
        // No error or toast reached the view at any step of the flow.
        assertTrue(view.failures.isEmpty());
    }

    @Test
    public void codesEightAndFourSucceedOthersAndNullBodiesFail() {
        RecordingView view = new RecordingView();
        RecordingPresenter presenter = new RecordingPresenter(view);
        NetworkRequester requester = new NetworkRequester();
        for (int code : new int[]{8, 4}) {
            // The handler is replaced on each pass, so pass one answers code 8 and pass two code
            // 4.
            backend.handle(BackendStandIn.FAQ, call -> Reply.code(code, "", Collections.emptyList()));
            presenter.success = null;
            requester.getWithDeviceInfo(new HashMap<>(), ApiUrls.ApiTag.Http_Tag_FAQ, Faq.class, presenter);
            waitFor(() -> presenter.success != null);
            // Checking the code proves the response came from this pass, not an earlier one.
            assertEquals(code, presenter.success.getCode());
        }
        backend.handle(BackendStandIn.FAQ, call -> {
            // Throwing ApiError makes the backend answer with error code 3 and this message.
            throw new BackendStandIn.ApiError(3, "faq closed");
        });
        requester.getWithDeviceInfo(new HashMap<>(), ApiUrls.ApiTag.Http_Tag_FAQ, Faq.class, presenter);
        waitFor(() -> view.failures.contains("faq closed"));
        // A failure without a message shows the fallback text.
        backend.handle(BackendStandIn.FAQ, call -> Reply.code(3, null, null));
        requester.getWithDeviceInfo(new HashMap<>(), ApiUrls.ApiTag.Http_Tag_FAQ, Faq.class, presenter);
        waitFor(() -> view.failures.contains("Server data exception"));

        // Clearing lets the next wait be met only by the null-body case, not by the earlier
        // fallback entry.
        view.failures.clear();
        backend.handle(BackendStandIn.FAQ, call -> Reply.raw(200, "application/json", "null".getBytes()));
        requester.getWithDeviceInfo(new HashMap<>(), ApiUrls.ApiTag.Http_Tag_FAQ, Faq.class, presenter);
        waitFor(() -> view.failures.contains("Server data exception"));
    }

    @Test
    public void offlineFailsAtOnceAndSendsNothing() {
        // With no active network info, Robolectric reports the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecordingView view = new RecordingView();
        new FaqPresenter(view).loadFaq(false);
        // No waitFor is used: the offline failure is reported during the loadFaq call itself.
        assertEquals("the internet connection failed", view.failures.get(0));
        // The offline check runs before any request is built, so the backend has recorded nothing.
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void ordersStayStoredUntilTheServerAcknowledges() {
        RecordingView view = new RecordingView();
        RecordingPresenter presenter = new RecordingPresenter(view);
        NetworkRequester requester = new NetworkRequester();
        SharedPreferences orders = app.getSharedPreferences("ky_order_store", Context.MODE_PRIVATE);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, getOrder fails at once, yet the order is still stored as "order_o1" with its
        // fields in the value.
        requester.getOrder(new HashMap<>(Collections.singletonMap("order_id", "o1")), ApiUrls.ApiTag.Htt_Tag_Check_Consume_Order, "", BaseApiResponse.class, presenter);
        assertTrue(view.failures.contains("the internet connection failed"));
        assertTrue(orders.getString("order_o1", "").contains("order_id=o1"));
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // The backend has no order o404, so its answer reaches the view as the failure "order not
        // found".
        requester.getOrder(new HashMap<>(Collections.singletonMap("order_id", "o404")), ApiUrls.ApiTag.Htt_Tag_Check_Consume_Order, "", BaseApiResponse.class, presenter);
        waitFor(() -> view.failures.contains("order not found"));

        // Once the backend knows o1 as paid, Send_Order succeeds, the stored entry is removed and
        // the backend marks the order "sent".
        backend.addOrder("o1", "paid");
        requester.getOrder(new HashMap<>(Collections.singletonMap("order_id", "o1")), ApiUrls.ApiTag.Htt_Tag_Send_Order, "", BaseApiResponse.class, presenter);
        waitFor(() -> presenter.success != null);
        assertFalse(orders.contains("order_o1"));
        assertEquals("sent", backend.orderStatus("o1"));

        presenter.success = null;
        Map<String, String> notify = new HashMap<>();
        notify.put("order_id", "o1");
        notify.put("DATA", "receipt");
        // A notify post carrying the order id and its DATA field must be signed, and it moves o1
        // to "notified".
        requester.postWithNotify(notify, ApiUrls.ApiTag.Http_Tag_Notify_Mycard, "", BaseApiResponse.class, presenter);
        waitFor(() -> presenter.success != null);
        assertEquals(Boolean.TRUE, backend.lastCall(BackendStandIn.NOTIFY_MYCARD).signValid);
        assertEquals("notified", backend.orderStatus("o1"));

        presenter.success = null;
        backend.addOrder("o2", "paid");
        // postJson sends the same notify as a JSON body. The content-type header is split on ";"
        // so a charset parameter does not affect the comparison.
        requester.postJson(new HashMap<>(Collections.singletonMap("order_id", "o2")), ApiUrls.ApiTag.Http_Tag_Notify_Mycard, "", BaseCodeApiResponse.class, presenter);
        waitFor(() -> presenter.success != null);
        assertEquals("application/json", backend.lastCall(BackendStandIn.NOTIFY_MYCARD).headers.get("content-type").split(";")[0]);
        assertEquals("notified", backend.orderStatus("o2"));
    }

    @Test
    public void realResponsesSucceedOnlyOnErrorCodeZero() {
        RecordingView view = new RecordingView();
        // A one-element array lets the anonymous presenter store the response in a variable the
        // test can read.
        RealApiResponse[] success = new RealApiResponse[1];
        RealApiPresenter presenter = new RealApiPresenter(view) {
            @Override
            public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, RealApiResponse response) {
                success[0] = response;
            }
        };
        // The handler echoes the q field: q "ok" gives code 0, while q "no" gives code 5 with the
        // message "q was no", which the first wait expects.
        backend.handle(BackendStandIn.FAQ, call -> Reply.real("ok".equals(call.field("q")) ? 0 : 5, "q was " + call.field("q")));
        NetworkRequester requester = new NetworkRequester();
        requester.postRealResponse(new HashMap<>(Collections.singletonMap("q", "no")), ApiUrls.ApiTag.Http_Tag_FAQ, RealApiResponse.class, presenter);
        waitFor(() -> view.failures.contains("q was no"));
        requester.postRealResponse(new HashMap<>(Collections.singletonMap("q", "ok")), ApiUrls.ApiTag.Http_Tag_FAQ, RealApiResponse.class, presenter);
        waitFor(() -> success[0] != null);
        assertNotNull(backend.lastCall(BackendStandIn.FAQ));

        backend.handle(BackendStandIn.FAQ, call -> Reply.real(5, null));
        requester.postRealResponse(new HashMap<>(), ApiUrls.ApiTag.Http_Tag_FAQ, RealApiResponse.class, presenter);
        waitFor(() -> view.failures.contains("Server data exception"));
    }
}
