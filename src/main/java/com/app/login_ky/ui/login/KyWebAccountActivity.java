package com.app.login_ky.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.network.api.ApiUrls;
import app.core.util.ParamSigner;
import app.core.util.config.AppInfo;
import app.sdk.core.util.UrlQueryBuilder;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's account-deletion page for the stored user, in a WebView. The URL carries the app
 * id, user id and token, signed.
 */
public class KyWebAccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page's own links and form stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", AppInfo.getAppId());
        params.put("user_id", user.getUser_id());
        params.put("token", user.getToken());
        params.put("sign", ParamSigner.sign(params));
        webView.loadUrl(ApiUrls.getUrl(ApiUrls.ApiTag.Http_Tag_Account_Delete) + "?" + UrlQueryBuilder.build(params));
    }
}
