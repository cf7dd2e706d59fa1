/*
 * Maps event codes to pages shown over the activity at the top of ActivityStack. handleEvent
 * builds an anonymous PageDialog whose root page depends on the code, casting data to the type
 * that page needs. openUserCenter goes through DialogFactory instead, so it follows that factory's
 * one-at-a-time rule. Codes other than the three are ignored.
 */
package app.session.manager;

import android.app.Activity;

import app.core.util.ActivityStack;
import app.session.ui.DialogFactory;
import app.support.ui.SupportHomeFragment;
import app.support.ui.VipFragment;
import app.ui.support.ViewHolder;

import com.app.commom_ky.base.PageDialog;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;

/**
 * Opens the SDK's pages over the top activity for the events the float ball and the facade
 * raise: 10010 customer service, 10011 the given URL in the SDK's web page, 10012 the VIP dialog
 * for the given VipKfBean; and the user center.
 */
public class LoginResultHandler {

    private static final LoginResultHandler INSTANCE = new LoginResultHandler();

    public static LoginResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleEvent(int code) {
        // Same as passing null data, which suits 10010, the only page here that reads none.
        handleEvent(code, null);
    }

    public void handleEvent(int code, final Object data) {
        Activity activity = ActivityStack.getTopActivity();
        // Without an activity there is nothing to show the page over.
        if (activity == null) {
            return;
        }
        switch (code) {
            case 10010:
                new PageDialog(activity) {
                    @Override
                    protected ViewHolder createRootPage() {
                        return new SupportHomeFragment(this);
                    }
                }.show();
                break;
            case 10011:
                new PageDialog(activity) {
                    @Override
                    protected ViewHolder createRootPage() {
                        // data must be a String or null here, otherwise the cast throws when the
                        // page is built.
                        return KyFloatWebViewFragment.newInstance(this, (String) data);
                    }
                }.show();
                break;
            case 10012:
                new PageDialog(activity) {
                    @Override
                    protected ViewHolder createRootPage() {
                        // Likewise, data must be a VipKfBean or null for the VIP page.
                        return VipFragment.newInstance(this, (VipKfBean) data);
                    }
                }.show();
                break;
        }
    }

    /**
     * The user center is the factory's dialog 10009 (UserCenterActivity).
     */
    public void openUserCenter() {
        // Going through DialogFactory means a factory dialog still showing, such as the login
        // dialog, is closed first.
        new DialogFactory(ActivityStack.getTopActivity(), 10009).show();
    }
}
