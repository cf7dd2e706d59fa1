package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.entity.login.LoginBean;

/**
 * The screen a LoginRequest reports to.
 */
public interface LoginCallback extends MvpView {
    /**
     * The login succeeded and the user is stored. username: the entered email, else the server's
     * user name; password: the entered one, null for the other logins.
     */
    void onLoginSuccess(String username, String password, LoginBean data);

    /** The server wants the protocols agreed before this account logs in. */
    void onProtocolRequired();
}
