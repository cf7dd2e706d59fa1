/*
 * The note comes from two format strings. The first takes the account and the email, and a second
 * line with the phone is appended only when phoneBound. For example, with a phone bound the note
 * has three lines: account, email, phone. The page posts old_password and new_password. On
 * success, only the token, access token and login code from the answer are handed to findPwd.
 */
package sdk.app.login.ui.usercenter.page.password;

import app.core.network.api.ApiUrls;
import app.core.util.ResourceUtil;
import app.ui.support.SupportDialog;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.Map;

import sdk.app.login.ui.usercenter.page.AccountFormPage;

/**
 * The change password page: the old and the new password. Its note names the account, its email
 * and, when bound, its phone. The server's new token and login code replace the stored ones.
 */
public class ChangePasswordFragmentFactory {

    public static BaseMvpActivity newInstance(SupportDialog dialog, boolean phoneBound, String account, String phone, String email) {
        String note = dialog.getMContext().getString(ResourceUtil.getStringId("ky_change_pwd_note"), account, email);
        if (phoneBound) {
            note += "\n" + dialog.getMContext().getString(ResourceUtil.getStringId("ky_change_pwd_phone"), phone);
        }
        return new AccountFormPage(dialog, ResourceUtil.getString("ky_change_pwd_title"), note,
                ApiUrls.ApiTag.Http_Tag_Change_Password, "old_password", "new_password") {
            @Override
            protected void onDone(LoginBean user, Map<String, String> params) {
                UserInfoOperateUtil.findPwd(user.getToken(), user.getAccess_token(), user.getLogin_code());
            }
        };
    }
}
