/*
 * load sends the stored user's id, with device info, to the user-modules API. onLoadDataSuccess
 * then unpacks the answer into the listener's nine arguments. The modules map is keyed by
 * lower-case names. A key the server leaves out reads as null, which the listener takes as not
 * bound.
 */
package sdk.app.login.ui.usercenter.presenter;

import app.core.network.api.ApiUrls;
import app.network.NetworkRequester;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

import sdk.app.login.ui.usercenter.listener.BindStatusListener;

/**
 * Fetches the stored user's bind state and hands each module, with the account name, to the
 * listener. A failure reaches the listener's loadDataFail.
 */
public class UserInfoLoader extends BaseApiPresenter<BindStatusListener> {

    public UserInfoLoader(BindStatusListener listener) {
        super(listener);
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        // Needs a stored login; its id is read each time load is called.
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        new NetworkRequester().getWithDeviceInfo(params, ApiUrls.ApiTag.Http_Tag_User_Modules, UserModuleBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
        UserModuleBean data = ((UserModuleBean) response).getData();
        Map<String, UserModuleBean.FbUserModulesBean> modules = data.getModules();
        // The order of these lookups must match updateBindStatus's parameter order; swapping two
        // of them would show one platform's state under another.
        getMvpView().updateBindStatus(modules.get("email"), modules.get("phone"), modules.get("google"),
                modules.get("facebook"), modules.get("naver"), modules.get("line"), modules.get("twitter"),
                modules.get("huawei"), data.getAccount());
    }
}
