/*
 * bind registers a handler under the tag's request code before starting SignInActivity, so
 * ActivityResultDispatcher can route the result back when it dispatches that code. The handler
 * passes only an OK result with data on to post. post records the tag in binding and sends the
 * user id, platform type, open id and token. onLoadDataSuccess then reads binding to report the
 * platform's code, so it relies on post having run first.
 */
package sdk.app.login.ui.usercenter.presenter;

import android.app.Activity;
import android.content.Intent;

import app.core.network.api.ApiUrls;
import app.network.NetworkRequester;
import app.session.manager.ActivityResultDispatcher;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

import sdk.app.login.ui.usercenter.listener.UserCenterActionListener;
import sdk.signin.SignInActivity;

/**
 * Binds a login platform to the stored user: starts the platform's sign-in, takes its result from
 * ActivityResultDispatcher, posts the signed-in account to the server and tells the listener the
 * platform's code. A sign-in the user backs out of binds nothing.
 */
public class BindLoginHelper extends BaseApiPresenter<UserCenterActionListener> {

    /**
     * Tag of the most recent bind sent to the server; null until post runs, read when the server
     * answers.
     */
    private ActivityResultDispatcher.PlatformTag binding;

    public BindLoginHelper(UserCenterActionListener listener) {
        super(listener);
    }

    public void bind(Activity activity, final ActivityResultDispatcher.PlatformTag tag) {
        // The handler is registered before startActivityForResult, so it is already in place
        // whenever the result is dispatched.
        ActivityResultDispatcher.getInstance().register(tag.requestCode(), new ActivityResultDispatcher.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // A cancelled sign-in, or one with no result intent, sends nothing and never
                // reaches the listener.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    post(tag, data);
                }
            }
        });
        activity.startActivityForResult(SignInActivity.signInIntent(activity, tag.type), tag.requestCode());
    }

    private void post(ActivityResultDispatcher.PlatformTag tag, Intent data) {
        binding = tag;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // The platform's type string, for example "google" as the tests see it at the backend.
        params.put("type", tag.type);
        params.put("open_id", data.getStringExtra(SignInActivity.EXTRA_OPEN_ID));
        params.put("access_token", data.getStringExtra(SignInActivity.EXTRA_TOKEN));
        new NetworkRequester().postEncryptedWithDevice(params, ApiUrls.ApiTag.Http_Tag_Bind_Platform, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
        getMvpView().onBindSuccess(binding.code);
    }
}
