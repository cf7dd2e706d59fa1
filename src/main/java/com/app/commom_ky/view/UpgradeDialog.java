/*
 * Reuses the ConfirmDialog layout but keeps its own callback and click handling, and unlike its
 * parent never closes itself on a click. A forced update passes a null cancel text, which hides
 * the cancel button.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.view.View;

import app.core.callback.ConfirmCallback;
import app.core.util.ResourceUtil;

/**
 * Offers an app update. Its buttons only tell the callback, so the caller decides when it closes;
 * a forced update has no cancel button.
 */
public class UpgradeDialog extends ConfirmDialog {

    private ConfirmCallback callback;

    public UpgradeDialog(Activity activity, String title, String content, String confirmText, String cancelText, boolean isForce) {
        super(activity, title, content, confirmText, isForce ? null : cancelText);
    }

    @Override
    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // Confirm is found by view id here because the parent's button field is private.
        if (v.getId() == ResourceUtil.getViewId("ky_dialog_confirm_btn_confirm")) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
