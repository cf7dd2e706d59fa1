/*
 * Inflates the login layout, wires both buttons to onClick and fills the email field from the
 * saved history. onClick hands guest and email logins to a LoginRequest, which answers through
 * onLoginSuccess or onProtocolRequired. Both answers close this dialog: the first after showing
 * the login notice, the second before opening LoginHomeActivity.
 */
package com.app.login_ky.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.LoginNoticeUtil;
import com.app.login_ky.ui.login.presenter.LoginRequest;
import com.app.login_ky.ui.login.view.LoginCallback;

import java.util.List;

import app.core.util.ResourceUtil;
import app.login.protocol.LoginHomeActivity;
import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

/**
 * The login page: email and password, or play as a guest on this device. The email field starts
 * with the last email that logged in. A login that succeeds closes the dialog.
 */
public class LoginFragment extends BaseMvpActivity implements LoginCallback, View.OnClickListener {

    /**
     * Created with this page as its view, so the loading spinner and the results come back here.
     */
    private final LoginRequest loginRequest = new LoginRequest(this);
    private EditText emailEdit;
    private EditText passwordEdit;

    public LoginFragment(SupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_height"));
        View rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_fragment_login"));
        container.addView(rootView, new ViewGroup.LayoutParams(width, height));
        emailEdit = rootView.findViewById(ResourceUtil.getViewId("ky_login_edit_email"));
        passwordEdit = rootView.findViewById(ResourceUtil.getViewId("ky_login_edit_password"));
        rootView.findViewById(ResourceUtil.getViewId("ky_login_btn_email")).setOnClickListener(this);
        rootView.findViewById(ResourceUtil.getViewId("ky_login_btn_guest")).setOnClickListener(this);
        List<String> emails = UserInfoOperateUtil.getLoginEmail();
        if (!emails.isEmpty()) {
            emailEdit.setText(emails.get(emails.size() - 1).split(",")[0]);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is treated as the email button.
        if (v.getId() == ResourceUtil.getViewId("ky_login_btn_guest")) {
            loginRequest.loginByGuest();
            return;
        }
        // The email is trimmed but the password is sent as typed, so spaces in a password count.
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // An empty field stops the request before any network call, and only a toast is shown.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showToast(ResourceUtil.getStringId("ky_login_empty"));
        } else {
            loginRequest.loginByEmail(email, password);
        }
    }

    @Override
    public void onLoginSuccess(String username, String password, LoginBean data) {
        // For an email login, username is the entered email and password the typed one; for a
        // guest login, password is null.
        LoginNoticeUtil.show(mContext, username, password);
        mSupportDialog.onDialogDismiss();
    }

    /** Not expected from these logins; answered like the auto-login: the agreement screen. */
    @Override
    public void onProtocolRequired() {
        mSupportDialog.onDialogDismiss();
        new LoginHomeActivity(mContext).show();
    }
}
