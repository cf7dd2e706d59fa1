/*
 * Shows one feedback item and its replies, loaded through FeedBackPresenter by the item's id.
 * fillViewHolder builds the layout and starts the first load; showReplyList then switches the
 * screen by the thread's status. Every change the user makes, a sent reply or a closed thread, is
 * followed by a fresh loadReplyList, so the screen shows what the server last returned. It shares
 * FeedBackView with the support home, so the list and picture callbacks do nothing here.
 */
package app.support.ui;

import app.core.util.ResourceUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.presenter.FeedBackPresenter;
import app.support.view.FeedBackView;
import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.ui.custom.adapter.FeedBackDetailListAdapter;
import com.app.login_ky.ui.custom_new.adapter.FindBackDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One feedback thread. While open it shows the replies with their times, a reply box and the
 * close button; once closed, its entries end in a row whose button asks again on a new feedback.
 */
public class FeedBackDetailFragment extends BaseMvpActivity implements FeedBackView, View.OnClickListener {
    View rootView;
    /**
     * Set only by newInstance. fillViewHolder reads its content and id, so the fragment must be
     * made through newInstance.
     */
    private CheckFeedBackBean.ItemsBean item;
    private RecyclerView recyclerView;
    /**
     * Made once and refilled on each load while the thread is open.
     */
    private FindBackDetailListAdapter openAdapter;
    private View replyBar;
    private View closeButton;
    private EditText replyEdit;
    private FeedBackPresenter presenter;

    public static FeedBackDetailFragment newInstance(CheckFeedBackBean.ItemsBean item, SupportDialog supportDialog) {
        FeedBackDetailFragment fragment = new FeedBackDetailFragment(supportDialog);
        fragment.item = item;
        return fragment;
    }

    public FeedBackDetailFragment(SupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int vWidth = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_width"));
        int vHeight = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_height_long"));
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_feed_back_detail_fragment"));
        // Sized from the same dialog dimensions SupportHomeFragment uses, so both pages fill the
        // dialog alike.
        viewHolder.addView(rootView, new ViewGroup.LayoutParams(vWidth, vHeight));
        ((TextView) rootView.findViewById(ResourceUtil.getIdRes("ky_detail_title"))).setText(item.getContent());
        replyBar = rootView.findViewById(ResourceUtil.getIdRes("ky_reply_bar"));
        replyEdit = rootView.findViewById(ResourceUtil.getIdRes("ky_reply_content"));
        closeButton = rootView.findViewById(ResourceUtil.getIdRes("ky_feed_back_close"));
        // All three buttons share this listener, and onClick tells them apart by view id.
        for (String id : new String[]{"ky_button_back", "ky_reply_send", "ky_feed_back_close"}) {
            rootView.findViewById(ResourceUtil.getIdRes(id)).setOnClickListener(this);
        }
        recyclerView = rootView.findViewById(ResourceUtil.getIdRes("ky_detail_recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts without data; showReplyList fills it and sets it on the list.
        openAdapter = new FindBackDetailListAdapter(null);
        presenter = new FeedBackPresenter(this);
        // The first load starts as the page is built, and the list stays empty until it answers.
        presenter.loadReplyList(item.getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdRes("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtil.getIdRes("ky_reply_send")) {
            // The typed text is sent as it is, and the item id is turned into text for the
            // request.
            presenter.postReply("", replyEdit.getText().toString(), item.getId() + "");
        } else if (v.getId() == ResourceUtil.getIdRes("ky_feed_back_close")) {
            presenter.closeFeedBack(item.getId());
        }
    }

    @Override
    public void showReplyList(FindbackBean findbackBean) {
        if (findbackBean == null) {
            return;
        }
        // Status "1" marks a closed thread; any other value, or none, counts as open.
        boolean closed = "1".equals(findbackBean.getStatus());
        // A closed thread hides the reply box and the close button, so no reply or close can be
        // sent from it.
        replyBar.setVisibility(closed ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(closed ? View.GONE : View.VISIBLE);
        if (closed) {
            // Each load of a closed thread builds a new adapter from a copy of the replies; its
            // footer row carries the button for a new feedback.
            FeedBackDetailListAdapter closedAdapter = new FeedBackDetailListAdapter(new ArrayList<ReplyBean>(findbackBean.getReplies()));
            closedAdapter.setReplyFooterListener(new FeedBackDetailListAdapter.ReplyFooterListener() {
                @Override
                public void onFooterClick() {
                    // The footer leads to the support home, where a new feedback can be written.
                    start(new SupportHomeFragment(mSupportDialog));
                }
            });
            recyclerView.setAdapter(closedAdapter);
        } else {
            // The open adapter is refilled with the whole response and set again, which also
            // replaces a closed adapter left from an earlier load.
            openAdapter.updateData(findbackBean);
            recyclerView.setAdapter(openAdapter);
        }
    }

    /**
     * A sent reply shows up once the thread is read again.
     */
    @Override
    public void onFeedBackPosted() {
        replyEdit.setText("");
        presenter.loadReplyList(item.getId());
    }

    @Override
    public void onFeedBackClosed() {
        // Reloading lets showReplyList switch the screen to whatever status the server now
        // reports.
        presenter.loadReplyList(item.getId());
    }

    @Override
    public void onPicUploaded(PicUpload upload) {
    }

    @Override
    public void showFeedBackList(List<CheckFeedBackBean.ItemsBean> items) {
    }
}
