/*
 * Builds a signed customer-service link when the floating ball's customer-service entry is tapped.
 * It collects app identifiers from AppInfo, account data from the stored login info and role data
 * from the owning FloatView's gameRoleBean, and URL-encodes each value as UTF-8. It then signs the
 * encoded map with the owner's context and appends every value plus the signature to a fixed query
 * string. The finished URL goes to LoginResultHandler with event 10011, the same code FloatView
 * passes with its other web links.
 */
package com.app.login_ky.view;

import app.core.util.ParamSigner;
import app.core.util.config.AppInfo;
import app.session.manager.LoginResultHandler;

import android.view.View;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 点击后拼接用户参数并打开网页
 *
 */
class CustomerServiceClickListener implements View.OnClickListener {

    /**
     * Reads owner.gameRoleBean and the stored login info at tap time; a null role id selects the
     * guest fallbacks below.
     */
    @Override
    public void onClick(View v) {
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("app_id", URLEncoder.encode(AppInfo.getAppId(), "UTF-8"));
            params.put("game_id", URLEncoder.encode(AppInfo.getGameId(), "UTF-8"));
            params.put("game_name", URLEncoder.encode(AppInfo.getGameName(), "UTF-8"));
            // guest is "1" when no role id is set and "0" otherwise; for example, an account with
            // no role gives guest=1, server_id=0, and the fixed 游客 text for server_name and
            // user_name.
            params.put("guest", URLEncoder.encode((owner.gameRoleBean.getRoleid()==null?"1":"0"), "UTF-8"));
            params.put("jobs_id", URLEncoder.encode("" , "UTF-8"));
            params.put("mobile", URLEncoder.encode(loginInfoBean.getBind_mobile(), "UTF-8"));
            params.put("ouid", URLEncoder.encode(loginInfoBean.getUser_id(), "UTF-8"));
            params.put("plat_id", URLEncoder.encode("0", "UTF-8"));
            params.put("plat_name", URLEncoder.encode("安卓", "UTF-8"));
            params.put("server_id", URLEncoder.encode(owner.gameRoleBean.getServerid()!=null?owner.gameRoleBean.getServerid():"0", "UTF-8"));
            params.put("server_name", URLEncoder.encode((owner.gameRoleBean.getServername()==null?"游客":owner.gameRoleBean.getServername()), "UTF-8"));
            params.put("timestamp", URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "UTF-8"));
            // Without a role, user_id falls back to the account id, so it then equals ouid.
            params.put("user_id", URLEncoder.encode(((owner.gameRoleBean.getRoleid() == null) ? loginInfoBean.getUser_id() : owner.gameRoleBean.getRoleid()), "UTF-8"));
            params.put("user_name", URLEncoder.encode(((owner.gameRoleBean.getRolename() == null) ? "游客" : owner.gameRoleBean.getRolename()), "UTF-8"));
            params.put("device_id", URLEncoder.encode(UserInfoOperateUtil.getAppEquip(), "UTF-8"));
            // The signature covers the already encoded values, which are exactly the strings
            // placed in the URL below, so the signed and sent strings agree.
            String sign = ParamSigner.signWithContext(owner.mContext, params);
            // Parameters are appended by hand in a fixed order, with sign placed before device_id;
            // a new key put into the map is signed but not sent unless it is also added here.
            String url = "https://support.example" + "?" + "app_id=" + params.get("app_id")
                    + "&game_id=" + params.get("game_id")
                    + "&game_name=" + params.get("game_name")
                    + "&guest=" + params.get("guest")
                    + "&jobs_id=" + params.get("jobs_id")
                    + "&mobile=" + params.get("mobile")
                    + "&ouid=" + params.get("ouid")
                    + "&plat_id=" + params.get("plat_id")
                    + "&plat_name=" + params.get("plat_name")
                    + "&server_id=" + params.get("server_id")
                    + "&server_name=" + params.get("server_name")
                    + "&timestamp=" + params.get("timestamp")
                    + "&user_id=" + params.get("user_id")
                    + "&user_name=" + params.get("user_name")
                    + "&sign=" + sign
                    + "&device_id=" + params.get("device_id");
            LoginResultHandler.getInstance().handleEvent(10011, url);
        } catch (UnsupportedEncodingException e) {
            // Only reached if UTF-8 were unsupported, which the Java platform rules out; no URL is
            // dispatched in that case.
            e.printStackTrace();
        }

    }

    /**
     * Instantiates a new Customer service click listener.
     *
     * @param owner 悬浮球
     */
    CustomerServiceClickListener(FloatView owner) {
        this.owner = owner;
    }
    /**
     * The Owner.
     */
    final FloatView owner;
}
