/*
 * Wraps ConfirmDialog with a title, a message and one button text; the type argument is accepted
 * but never used.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;

import com.app.commom_ky.view.ConfirmDialog;

/**
 * A message with a single button that closes it.
 */
public class MessageDialog extends ConfirmDialog {

    /**
     * type: the caller's code for what the message reports (8: a platform was bound); the dialog
     * looks the same for every type.
     */
    public MessageDialog(Activity activity, int type, String title, String message, String buttonText) {
        // null takes the place of the second button's text.
        super(activity, title, message, buttonText, null);
    }
}
