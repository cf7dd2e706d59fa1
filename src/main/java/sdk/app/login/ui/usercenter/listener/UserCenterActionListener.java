package sdk.app.login.ui.usercenter.listener;

import com.app.commom_ky.base.presenter.MvpView;

/**
 * Hears a platform bind from BindLoginHelper.
 */
public interface UserCenterActionListener extends MvpView {
    /** which: the platform's code (6 Google, 7 Facebook, 9 Naver, 10 Line, 11 Twitter, 13 Huawei). */
    void onBindSuccess(int which);
}
