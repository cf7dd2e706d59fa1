/*
 * Builds an AccountFormPage with the single field "mobile", so the form's second input is hidden,
 * and posts to the bind-phone API. The anonymous subclass's instance initializer runs after the
 * AccountFormPage constructor. It copies closeAfterBind into closeOnDone before any submit can
 * read it.
 */
package sdk.app.login.ui.phone;

import app.core.network.api.ApiUrls;
import app.core.util.ResourceUtil;
import app.ui.support.SupportDialog;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.Map;

import sdk.app.login.ui.usercenter.page.AccountFormPage;

/**
 * The bind phone page: a mobile number for the account. A guest is upgraded by it: the account's
 * new login (with the number, no longer a guest) replaces the stored one.
 */
public class BindPhoneFragmentFactory {

    /** closeAfterBind: a bind closes the whole dialog instead of going back a page. */
    public static BaseMvpActivity newInstance(SupportDialog dialog, boolean closeAfterBind) {
        return new AccountFormPage(dialog, ResourceUtil.getString("ky_bind_phone_title"), ResourceUtil.getString("ky_bind_phone_note"),
                ApiUrls.ApiTag.Http_Tag_Bind_Phone, "mobile") {
            {
                closeOnDone = closeAfterBind;
            }

            @Override
            protected void onDone(LoginBean user, Map<String, String> params) {
                // The typed number in params is not used here; what upgradeAccount receives is the
                // login from the server's answer.
                UserInfoOperateUtil.upgradeAccount(user);
            }
        };
    }
}
