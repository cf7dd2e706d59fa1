/*
 * Supplies PageDialog with its first page, a LoginFragment built against this dialog so that the
 * page can dismiss it.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;

import com.app.commom_ky.base.PageDialog;

import app.ui.support.ViewHolder;

/**
 * The login dialog (DialogFactory code 10001): one page, LoginFragment.
 */
public class LoginDialog extends PageDialog {

    public LoginDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected ViewHolder createRootPage() {
        return new LoginFragment(this);
    }
}
