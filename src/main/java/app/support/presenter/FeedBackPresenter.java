/*
 * Builds and sends the feedback requests for a FeedBackView: a new feedback, an image upload, the
 * paged feedback list, a reply list, a reply and a close. Each method fills a string parameter map
 * and usually shows the loading view. It then hands the map to NetworkRequester with an ApiTag and
 * a response class, naming this presenter as the callback. onLoadDataSuccess switches on that tag
 * to cast the data and call the matching view method, while loadDataFail dismisses the loading
 * view after any failed request. Every request except the upload carries the logged-in user's id
 * from UserInfoOperateUtil.
 */
package app.support.presenter;

import app.core.util.ParamSigner;
import app.core.util.ResourceUtil;
import app.core.util.config.AppInfo;

import android.os.Build;
import android.text.TextUtils;

import app.network.NetworkRequester;
import app.support.view.FeedBackView;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindBackClose;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import java.io.File;
import java.util.HashMap;

import app.core.network.api.ApiUrls;

public class FeedBackPresenter extends BaseApiPresenter<FeedBackView> {
    public FeedBackPresenter(FeedBackView view) {
        super(view);
    }

    public void postFeedBack(String type, String images, String content) {
        // TextUtils.isEmpty is true for both null and "", so either stops here before any request.
        // The loading view is dismissed as well, in case the caller already showed one.
        if (TextUtils.isEmpty(content)) {
            getMvpView().showToast(ResourceUtil.getStringRes("ky_feed_back_desc_not_empty"));
            getMvpView().dismissLoadView();
            return;
        }
        getMvpView().showLoadingView();
        /**
         * content:    建议内容
         * images:     图片地址
         * server:     游戏服务器 //可以为空
         * */
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("content", content);
        params.put("images", images);
        params.put("device", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        // When no role info is stored, a fresh GameRoleBean is used, and each null getter result
        // below becomes an empty string.
        GameRoleBean gameRoleBean  = UserInfoOperateUtil.getGameRoleInfo();
        if (gameRoleBean == null) {
            gameRoleBean = new GameRoleBean();
        }
        params.put("app_name", AppInfo.getAppName());
        // The ParamSigner call on the role_name line receives this map as filled up to this point,
        // type through server, so entries put before it are visible to it.
        params.put("server",gameRoleBean.getServername() != null ? gameRoleBean.getServername() : "");
        // role_name carries the encoded role name.
        params.put("role_name",gameRoleBean.getRolename() != null?ParamSigner.signWithName(params,gameRoleBean.getRolename()) : "");
        params.put("role_id",gameRoleBean.getRoleid() != null?gameRoleBean.getRoleid() : "");
        // getLoginUserInfo() is dereferenced directly, so a logged-in user is a precondition for
        // every method that sends user_id.
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // The success comes back under Http_Tag_Post_FeedBack, and the view learns of it through
        // onFeedBackPosted.
        new NetworkRequester().postEncryptedWithDevice(params, ApiUrls.ApiTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);
    }

    public void uploadPic(File file) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the file is sent, with no extra parameters. On success the branch below does not
        // dismiss the loading view; it only passes a non-null PicUpload to onPicUploaded.
        new NetworkRequester().uploadFile(params, file, ApiUrls.ApiTag.Http_Tag_PIC_UPLOAD, PicUpload.class, this);
    }

    /**
     * 获取建议反馈列表
     * */
    public void loadFeedBackList(int pageIndex, int pageSize, boolean showLoading){
        if (showLoading) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // Page values are sent as decimal strings, e.g. pageIndex 2 and pageSize 30 become "2" and
        // "30". Whether a page replaces or extends the list is left to the view.
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        new NetworkRequester().getWithDeviceInfo(params, ApiUrls.ApiTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
    }

    /**
     * 建议反馈回复列表
     * */
    public void loadReplyList(int id){
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // The id is sent twice: once in the parameters and once as the string extra argument of
        // getWithDeviceInfoUrl. For example, id 42 sends "42" in both places.
        new NetworkRequester().getWithDeviceInfoUrl(params, ApiUrls.ApiTag.Http_Tag_FeedBack_Reply_List, id + "", FindbackBean.class, this);
    }

    /**
     * 建议反馈提交回复
     * */
    public void postReply(String images, String content,String id) {
        // Empty or null content only shows a toast, since no loading view has been shown yet at
        // this point.
        if (TextUtils.isEmpty(content)) {
            getMvpView().showToast(ResourceUtil.getStringRes("ky_feed_back_desc_not_empty"));
            return;
        }
        getMvpView().showLoadingView();
        /**
         * content:    建议内容
         * images:     图片地址
         * id: 建议反馈id
         * */
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("content", content);
        params.put("images", images);
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // A posted reply reports back through the same onFeedBackPosted callback as a new
        // feedback, but under its own tag.
        new NetworkRequester().postEncryptedWithDevice(params, ApiUrls.ApiTag.Http_Tag_Post_FeedBack_reply, AppCompatOperateBean.class, this);
    }

    /**
     * 关闭建议反馈
     * */
    public void closeFeedBack(int id) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // The response is parsed as FindBackClose, but the view only gets onFeedBackClosed,
        // without that data.
        new NetworkRequester().postEncryptedWithDevice(params, ApiUrls.ApiTag.Http_Tag_FeedBack_Close, FindBackClose.class, this);
    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse apiResponse) {
        switch (apiTag) {
            case Http_Tag_PIC_UPLOAD:
                // Image upload success: the view is called only when the data parsed to a non-null
                // PicUpload.
                PicUpload upload = (PicUpload) apiResponse.getData();
                if(upload != null) {
                    getMvpView().onPicUploaded(upload);
                }
                break;
            case Http_Tag_Post_FeedBack:
                getMvpView().dismissLoadView();
                getMvpView().onFeedBackPosted();
                break;
            case Http_Tag_Check_FeedBack:
                getMvpView().dismissLoadView();
                CheckFeedBackBean checkFeedBackBean = (CheckFeedBackBean) apiResponse.getData();
                // A null page result skips showFeedBackList, which leaves the list on screen as it
                // was.
                if(checkFeedBackBean != null) {
                    getMvpView().showFeedBackList(checkFeedBackBean.getItems());
                }
                break;
            case Http_Tag_FeedBack_Reply_List:
                getMvpView().dismissLoadView();
                FindbackBean findbackBean = (FindbackBean) apiResponse.getData();
                // The reply data is passed to the view without a null check.
                getMvpView().showReplyList(findbackBean);
                break;
            case Http_Tag_Post_FeedBack_reply:
                getMvpView().dismissLoadView();
                getMvpView().onFeedBackPosted();
                break;
            case Http_Tag_FeedBack_Close:
                getMvpView().dismissLoadView();
                getMvpView().onFeedBackClosed();
                break;
        }
    }
}
