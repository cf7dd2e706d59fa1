/*
 * Renders the SDK's list adapters in a real RecyclerView under Robolectric and checks both the
 * text bound to each row and the callbacks fired by taps. Each test builds beans from JSON with
 * Gson and hands them to an adapter. It then reads the laid-out child views through show and text,
 * which look up view ids by name through ResourceUtil. Rows are read by their on-screen child
 * index, so each assertion relies on every row fitting in the activity window after the main
 * looper is drained.
 */
package com.app.login_ky.ui.custom.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.ui.custom_new.adapter.FindBackDetailListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TimeZone;

import app.core.AppContext;
import app.core.util.ResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Gson gson = new Gson();
    private Activity activity;

    @Before
    public void setUp() {
        // Runs before each test, ahead of building the activity, so the adapters and ResourceUtil
        // lookups have the application context from the first bind.
        AppContext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Replaces the activity's content with a fresh vertical list for the adapter. It then drains
     * the main looper so that layout and binding have finished before the caller reads any child.
     * A second call discards the previous list.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * getChildAt counts views currently on screen rather than adapter positions; the two agree
     * here only because each list is freshly shown and unscrolled.
     */
    private static String text(RecyclerView list, int row, String id) {
        return ((TextView) list.getChildAt(row).findViewById(ResourceUtil.getId(id))).getText().toString();
    }

    @Test
    public void faqAndFeedBackListsNumberTheirRowsAndReportTaps() {
        // The anonymous TypeToken subclass keeps the generic List<Faq> type, which Gson needs to
        // build Faq objects instead of maps.
        List<Faq> faqs = gson.fromJson("[{\"title\":\"Pay\"},{\"title\":\"Login\"}]", new TypeToken<List<Faq>>() { }.getType());
        // A one-element array lets the lambda record the tapped item, since a local variable
        // captured by a lambda cannot be reassigned.
        Faq[] tapped = new Faq[1];
        FaqListAdapter faqAdapter = new FaqListAdapter(faqs, faq -> tapped[0] = faq);
        // Passing the constructor's list through updateData again checks that the adapter still
        // binds both rows afterwards.
        faqAdapter.updateData(faqs);
        RecyclerView list = show(faqAdapter);
        // Row 1 holds the second FAQ, and titles are numbered from 1, so "Login" shows as
        // "2.Login".
        assertEquals("2.Login", text(list, 1, "faqtitle_tv"));
        list.getChildAt(1).performClick();
        assertSame(faqs.get(1), tapped[0]);

        // The adapter starts with no data and is shown empty; its rows come later through
        // replaceData.
        FeedBackListAdapter feedBack = new FeedBackListAdapter(null, null);
        list = show(feedBack);
        feedBack.replaceData(gson.fromJson("[{\"content\":\"lag\"}]", new TypeToken<List<CheckFeedBackBean.ItemsBean>>() { }.getType()));
        // A second idle is needed because replaceData only schedules the rebind and layout on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.lag", text(list, 0, "feed_back_title_tv"));

        List<QuestionType> types = gson.fromJson("[{\"name\":\"Bug\"}]", new TypeToken<List<QuestionType>>() { }.getType());
        QuestionType[] picked = new QuestionType[1];
        list = show(new FeedTypeListAdapter(types, type -> picked[0] = type));
        assertEquals("Bug", text(list, 0, "question_type_tv"));
        list.getChildAt(0).performClick();
        assertSame(types.get(0), picked[0]);
    }

    @Test
    public void replyListsLabelEachSideAndEndWithTheFooter() {
        // Each reply's type picks its row: "2" is labelled "Me", "1" is labelled "Customer
        // service", and "3" becomes the footer row with no content text.
        List<ReplyBean> replies = gson.fromJson("[{\"type\":\"2\",\"content\":\"help\"},{\"type\":\"1\",\"content\":\"done\"},{\"type\":\"3\"}]",
                new TypeToken<List<ReplyBean>>() { }.getType());
        FeedBackDetailListAdapter adapter = new FeedBackDetailListAdapter(replies);
        boolean[] footer = new boolean[1];
        adapter.setReplyFooterListener(() -> footer[0] = true);
        RecyclerView list = show(adapter);
        assertEquals("Me", text(list, 0, "feedback_detail_item_text_lable"));
        assertEquals("Customer service", text(list, 1, "feedback_detail_item_text_lable"));
        // The footer layout has no content view, so findViewById returns null for it.
        assertNull(list.getChildAt(2).findViewById(ResourceUtil.getId("feedback_detail_item_text_content")));
        list.getChildAt(2).findViewById(ResourceUtil.getId("feedback_reply_foot_btn_contion")).performClick();
        assertEquals(true, footer[0]);

        // Fixing the default zone to UTC makes the formatted time deterministic. A created_at of
        // "60" is read as 60 seconds after the epoch, which shows as 1970-01-01 00:01.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        FindbackBean thread = gson.fromJson("{\"replies\":[{\"type\":\"1\",\"created_at\":\"60\",\"content\":\"hi\"}]}", FindbackBean.class);
        list = show(new FindBackDetailListAdapter(thread));
        assertEquals("Answer", text(list, 0, "ky_text_title"));
        assertEquals("1970-01-01 00:01", text(list, 0, "ky_text_time"));
        assertEquals("hi", text(list, 0, "ky_text_content"));
    }
}
