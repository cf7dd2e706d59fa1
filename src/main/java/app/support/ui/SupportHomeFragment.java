/*
 * Customer-service home page: it loads the FAQ and the question types through FaqPresenter and
 * sends a new feedback through FeedBackPresenter. The chosen type and the uploaded picture's URL
 * are held in fields until submit, which reads them together with the typed text. The picture goes
 * through SupportResultHandler, and its upload result comes back in onPicUploaded. Posting a
 * feedback or tapping "my feedback" moves on to FeedBackFragment in the same dialog.
 */
package app.support.ui;

import app.core.util.ResourceUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.ui.support.SupportResultHandler;
import app.support.presenter.FaqPresenter;
import app.support.presenter.FeedBackPresenter;
import app.support.view.FaqView;
import app.support.view.FeedBackView;
import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;
import com.app.login_ky.ui.custom.adapter.FeedTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service home: the FAQ list (a tapped question shows its answer), a new feedback with
 * its question type and an optional picture, and the way to the user's feedback list.
 */
public class SupportHomeFragment extends BaseMvpActivity implements FaqView, FeedBackView, View.OnClickListener {
    View rootView;
    private TextView answerView;
    private TextView typeView;
    private TextView pictureButton;
    private EditText contentEdit;
    private FaqListAdapter faqAdapter;
    private FeedTypeListAdapter typeAdapter;
    /**
     * The same list object is handed to the type adapter, so it is cleared and refilled in place,
     * never replaced.
     */
    private final List<QuestionType> types = new ArrayList<QuestionType>();
    /**
     * Null until the types load or one is tapped.
     */
    private QuestionType type;
    /**
     * Starts empty and goes back to empty after a post; onPicUploaded sets it to the upload's URL.
     */
    private String images = "";
    private FaqPresenter faqPresenter;
    private FeedBackPresenter feedBackPresenter;

    public SupportHomeFragment(SupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int vWidth = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_width"));
        int vHeight = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_height_long"));
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_support_home_fragment"));
        viewHolder.addView(rootView, new ViewGroup.LayoutParams(vWidth, vHeight));
        initView();
    }

    private void initView() {
        answerView = rootView.findViewById(ResourceUtil.getIdRes("ky_faq_answer"));
        typeView = rootView.findViewById(ResourceUtil.getIdRes("ky_question_type"));
        pictureButton = rootView.findViewById(ResourceUtil.getIdRes("ky_add_pic"));
        contentEdit = rootView.findViewById(ResourceUtil.getIdRes("ky_feed_back_content"));
        for (String id : new String[]{"ky_button_close", "ky_my_feed_back", "ky_add_pic", "ky_feed_back_submit"}) {
            rootView.findViewById(ResourceUtil.getIdRes(id)).setOnClickListener(this);
        }
        RecyclerView faqList = rootView.findViewById(ResourceUtil.getIdRes("ky_faq_list"));
        faqList.setLayoutManager(new LinearLayoutManager(mContext));
        // The list starts empty and showFaqList fills it. A tapped question writes its answer into
        // the one answer view, replacing the answer shown before.
        faqAdapter = new FaqListAdapter(null, new FaqListAdapter.FaqClickListener() {
            @Override
            public void onFaqClick(Faq faq) {
                answerView.setText(faq.getAnswer());
                answerView.setVisibility(View.VISIBLE);
            }
        });
        faqList.setAdapter(faqAdapter);
        RecyclerView typeList = rootView.findViewById(ResourceUtil.getIdRes("ky_question_types"));
        // Horizontal, so the types sit in one row.
        typeList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new FeedTypeListAdapter(types, new FeedTypeListAdapter.FeedTypeClickListener() {
            @Override
            public void onTypeClick(QuestionType questionType) {
                selectType(questionType);
            }
        });
        typeList.setAdapter(typeAdapter);
        faqPresenter = new FaqPresenter(this);
        feedBackPresenter = new FeedBackPresenter(this);
        // Both loads start here, and each answer arrives through its own callback, showFaqList or
        // showQuestionTypes.
        faqPresenter.loadFaq(true);
        faqPresenter.loadQuestionTypes();
    }

    private void selectType(QuestionType questionType) {
        type = questionType;
        // The label shows the chosen type's name; the type itself is read on submit.
        typeView.setText(questionType.getName());
    }

    @Override
    public void showFaqList(List<Faq> faqs) {
        faqAdapter.updateData(faqs);
    }

    /**
     * The first type is chosen until the user taps another.
     */
    @Override
    public void showQuestionTypes(List<QuestionType> list) {
        // A null list is treated as empty, and the adapter is told of the change either way.
        types.clear();
        if (list != null) {
            types.addAll(list);
        }
        typeAdapter.notifyDataSetChanged();
        if (!types.isEmpty()) {
            selectType(types.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdRes("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtil.getIdRes("ky_my_feed_back")) {
            start(new FeedBackFragment(mSupportDialog));
        } else if (v.getId() == ResourceUtil.getIdRes("ky_add_pic")) {
            // The picker's result comes back through the game's onActivityResult to
            // SupportResultHandler.handle, which uploads the picture with this presenter.
            SupportResultHandler.pickPicture(mContext, feedBackPresenter);
        } else if (v.getId() == ResourceUtil.getIdRes("ky_feed_back_submit")) {
            // With no chosen type an empty id is sent; the picture URL is whatever the last upload
            // left, possibly none.
            feedBackPresenter.postFeedBack(type == null ? "" : type.getId(), images, contentEdit.getText().toString());
        }
    }

    @Override
    public void onPicUploaded(PicUpload upload) {
        // Closes the loading view now that the upload has answered.
        dismissLoadView();
        // A second upload replaces the first URL, so at most one picture goes with a feedback.
        images = upload.getUrl();
        pictureButton.setText(ResourceUtil.getStringRes("ky_support_pic_added"));
    }

    /**
     * A sent feedback opens the user's list, where it now stands first.
     */
    @Override
    public void onFeedBackPosted() {
        // Cleared so the next feedback does not reuse the picture; the typed text and the chosen
        // type stay as they were.
        images = "";
        showToast(ResourceUtil.getStringRes("ky_support_posted"));
        start(new FeedBackFragment(mSupportDialog));
    }

    /**
     * Not used by this page; the other FeedBackView callbacks below do nothing here either.
     */
    @Override
    public void showFeedBackList(List<CheckFeedBackBean.ItemsBean> items) {
    }

    @Override
    public void onFeedBackClosed() {
    }

    @Override
    public void showReplyList(FindbackBean findbackBean) {
    }
}
