/*
 * Results a feedback presenter hands to its page: an uploaded picture, a posted or closed
 * feedback, the list of feedbacks and one feedback's replies.
 */
package app.support.view;

import com.app.commom_ky.base.presenter.MvpView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import java.util.List;

public interface FeedBackView extends MvpView {
    void onPicUploaded(PicUpload upload);

    void onFeedBackPosted();

    void showFeedBackList(List<CheckFeedBackBean.ItemsBean> items);

    void onFeedBackClosed();

    void showReplyList(FindbackBean findbackBean);
}
