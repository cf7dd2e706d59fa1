/*
 * Builds a two-button ConfirmDialog from string resources and attaches a callback: confirming
 * shows the dialog DialogFactory makes for code 10009, and cancelling runs no code here.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;

import com.app.commom_ky.view.ConfirmDialog;

import app.core.callback.ConfirmCallback;
import app.core.util.ResourceUtil;
import app.session.ui.DialogFactory;

/**
 * Asks a guest to secure the account by binding it; "bind" opens the user center, where the
 * account is bound.
 */
public class UpgradeDialog extends ConfirmDialog {

    /**
     * activity is final because the anonymous callback captures it to build the next dialog.
     */
    public UpgradeDialog(final Activity activity) {
        super(activity, activity.getString(ResourceUtil.getStringId("ky_guest_upgrade_title")),
                activity.getString(ResourceUtil.getStringId("ky_guest_upgrade_message")),
                activity.getString(ResourceUtil.getStringId("ky_guest_upgrade_bind")), activity.getString(ResourceUtil.getStringId("ky_cancel")));
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                new DialogFactory(activity, 10009).show();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
