/*
 * Hosts the user center as a dialog: on creation it sets its layout, finds the fl_container layout
 * and loads a UserCenterFragment bound to this dialog as its root page.
 */
package app.login.usercenter;

import app.core.util.ResourceUtil;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseMvpDialog;

public class UserCenterActivity extends BaseMvpDialog {

    public UserCenterActivity(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("ky_activity_user_center"));
        LinearLayout rootView = findViewById(ResourceUtil.getViewId("fl_container"));
        loadRootHolder(rootView, UserCenterFragment.newInstance(this));
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }
}
