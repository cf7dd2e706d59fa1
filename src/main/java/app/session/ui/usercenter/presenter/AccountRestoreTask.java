/*
 * Sends one account request for the stored user and routes the answer by the tag it went out with.
 * execute builds the fields, picks the API tag from the action text, and posts them encrypted with
 * device data, with this task as the callback. onLoadDataSuccess then tells the listener through
 * one of its two methods, chosen by that tag.
 */
package app.session.ui.usercenter.presenter;

import android.content.Context;

import app.core.network.api.ApiUrls;
import app.network.NetworkRequester;
import app.session.ui.usercenter.view.RestoreListener;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an account action of the stored user against the server and reports the answer to the
 * RestoreListener: "restore" takes back an account pending deletion (onRestoreResult), any other
 * action ("logout") ends the account's session (onStatusChanged). Failures reach loadDataFail.
 */
public class AccountRestoreTask extends BaseApiPresenter<RestoreListener> {

    public AccountRestoreTask(RestoreListener listener) {
        super(listener);
    }

    /**
     * The user id and token are read now, so a caller may clear the stored user right after.
     * The context is the caller's screen; the request itself runs on the SDK's context.
     */
    public void execute(Context context, String action) {
        Map<String, String> params = new HashMap<>();
        // A stored login user must exist when execute runs, since its id is read at once.
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // Only the exact text "restore" selects the restore API; any other value, null included,
        // posts the logout request.
        ApiUrls.ApiTag tag = "restore".equals(action) ? ApiUrls.ApiTag.Http_Tag_Account_Restore : ApiUrls.ApiTag.Http_Tag_Logout;
        new NetworkRequester().postEncryptedWithDevice(params, tag, DeleteInfo.class, this);
    }

    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
        // The response is read as DeleteInfo for either tag, since both requests are posted with
        // DeleteInfo.class.
        DeleteInfo info = ((DeleteInfo) response).getData();
        // The tag is the one execute chose, so the answer reaches the listener method that matches
        // the action.
        if (apiTag == ApiUrls.ApiTag.Http_Tag_Account_Restore) {
            getMvpView().onRestoreResult(info.getStatus(), info);
        } else {
            getMvpView().onStatusChanged(info.getStatus());
        }
    }
}
