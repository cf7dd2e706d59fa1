/*
 * Builds the deletion URL in onCreate and puts it in the intent's url extra before the parent's
 * onCreate runs, then lets KyWebUrlActivity carry on with that intent.
 */
package com.app.login_ky.ui.login;

import android.os.Bundle;

import app.core.network.api.ApiUrls;
import app.core.util.ParamSigner;
import app.core.util.config.AppInfo;
import app.sdk.core.util.UrlQueryBuilder;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyWebUrlActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's account-deletion page for the stored user, in the SDK's web page. The URL carries
 * the app id, user id and token, signed.
 */
public class KyWebAccountActivity extends KyWebUrlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Expects a logged-in user to be stored already.
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // A LinkedHashMap keeps insertion order, so the query lists appid, user_id and token, then
        // sign.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", AppInfo.getAppId());
        params.put("user_id", user.getUser_id());
        params.put("token", user.getToken());
        // The signature covers only the three fields above, because sign is added after it is
        // computed.
        params.put("sign", ParamSigner.sign(params));
        getIntent().putExtra("url", ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_Account_Delete) + "?" + UrlQueryBuilder.build(params));
        super.onCreate(savedInstanceState);
    }
}
