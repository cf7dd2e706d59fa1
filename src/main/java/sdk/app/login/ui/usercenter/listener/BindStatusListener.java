/*
 * A single callback takes one argument per bind module in a fixed order (email, phone, then six
 * login platforms) plus the account name. UserInfoLoader fills these arguments from a map keyed by
 * lower-case names, so a module the server leaves out arrives as null.
 */
package sdk.app.login.ui.usercenter.listener;

import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.entity.user.UserModuleBean;

/**
 * Hears the user's bind state from UserInfoLoader; a null module is not bound.
 */
public interface BindStatusListener extends MvpView {
    void updateBindStatus(UserModuleBean.FbUserModulesBean emailInfo,
                          UserModuleBean.FbUserModulesBean phoneInfo,
                          UserModuleBean.FbUserModulesBean googleInfo,
                          UserModuleBean.FbUserModulesBean facebookInfo,
                          UserModuleBean.FbUserModulesBean naverInfo,
                          UserModuleBean.FbUserModulesBean lineModule,
                          UserModuleBean.FbUserModulesBean twitterModule,
                          UserModuleBean.FbUserModulesBean huaweiModule,
                          String account);
}
