/*
 * Hosts the protocol-agreement flow as a dialog: on creation it sets its layout, finds the
 * fl_container layout and loads a ProtocolAgreementFragment bound to this dialog as the root page.
 */
package app.login.protocol;

import app.core.util.ResourceUtil;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseMvpDialog;

public class LoginHomeActivity extends BaseMvpDialog {

    public LoginHomeActivity(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("ky_login_home_activity"));
        LinearLayout rootView = findViewById(ResourceUtil.getViewId("fl_container"));
        loadRootHolder(rootView, ProtocolAgreementFragment.newInstance(this));
    }

    @Override
    public void onDialogDismiss() {
        // Only delegates to the base dismissal.
        super.onDialogDismiss();
    }
}
