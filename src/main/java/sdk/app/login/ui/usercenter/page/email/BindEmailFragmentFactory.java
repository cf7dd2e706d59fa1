/*
 * Builds an AccountFormPage with the fields "email" and "password" and posts them to the
 * bind-email API. The second input is masked because its name contains "password". closeOnDone
 * stays false, so a success pops back to the previous page.
 */
package sdk.app.login.ui.usercenter.page.email;

import app.core.network.api.ApiUrls;
import app.core.util.ResourceUtil;
import app.ui.support.SupportDialog;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.Map;

import sdk.app.login.ui.usercenter.page.AccountFormPage;

/**
 * The bind email page: an email and a password for the account. A guest is upgraded by it: the
 * account's new login (with the email, no longer a guest) replaces the stored one.
 */
public class BindEmailFragmentFactory {

    public static BaseMvpActivity newInstance(SupportDialog dialog) {
        return new AccountFormPage(dialog, ResourceUtil.getString("ky_bind_email_title"), ResourceUtil.getString("ky_bind_email_note"),
                ApiUrls.ApiTag.Http_Tag_Bind_Email, "email", "password") {
            @Override
            protected void onDone(LoginBean user, Map<String, String> params) {
                // The answered login, not the typed params, is what upgradeAccount receives.
                UserInfoOperateUtil.upgradeAccount(user);
            }
        };
    }
}
