/*
 * Fetches the FAQ list and the feedback question types for a FaqView, then routes each result back
 * by its request tag. Both loads send an empty parameter map through NetworkRequester and name
 * this presenter as the callback. onLoadDataSuccess switches on the tag and passes the data on as
 * a raw List. Only the FAQ load can show a loading view. The FAQ result and any failure dismiss
 * it.
 */
package app.support.presenter;

import app.network.NetworkRequester;
import app.support.view.FaqView;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.bean.QuestionType;

import java.util.HashMap;
import java.util.List;

import app.core.network.api.ApiUrls;

public class FaqPresenter extends BaseApiPresenter<FaqView> {
    public FaqPresenter(FaqView view) {
        super(view);
    }

    public void loadFaq(boolean showLoading){
        if (showLoading) {
            getMvpView().showLoadingView();
        }
        // No query parameters are added, so the request carries only what getWithDeviceInfo
        // attaches itself.
        HashMap<String, String> params = new HashMap<String, String>();
        new NetworkRequester().getWithDeviceInfo(params, ApiUrls.ApiTag.Http_Tag_FAQ, Faq.class, this);
    }

    /**
     * The question types a new feedback can be filed under.
     */
    public void loadQuestionTypes() {
        HashMap<String, String> params = new HashMap<String, String>();
        new NetworkRequester().getWithDeviceInfo(params, ApiUrls.ApiTag.Http_Tag_Question_Type, QuestionType.class, this);
    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        // Runs after the base failure handling, so a failed FAQ or question-type request does not
        // leave the loading view on screen.
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse apiResponse) {
        switch (apiTag) {
            case Http_Tag_FAQ:
                getMvpView().dismissLoadView();
                // Raw cast: the element type is whatever the Faq response class parsed into, and
                // it reaches the view unchecked.
                List list = (List) apiResponse.getData();
                getMvpView().showFaqList(list);
                break;
            case Http_Tag_Question_Type:
                getMvpView().showQuestionTypes((List) apiResponse.getData());
                break;
        }
    }
}
