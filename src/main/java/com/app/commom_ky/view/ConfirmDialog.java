/*
 * Builds a two-button confirm dialog from named layout, style and view ids, and routes clicks to a
 * ConfirmCallback. Each click closes the dialog before the callback runs, so a callback that opens
 * another screen does so with this one already gone. The confirm button is told apart by
 * reference; any other click counts as cancel.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.callback.ConfirmCallback;
import app.core.util.ResourceUtil;

/**
 * A title, a message and two buttons. Each button closes the dialog, then tells the callback.
 * With no cancel text the cancel button is left out.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final TextView messageView;
    private final Button confirmButton;
    /**
     * May stay null; clicks then only close the dialog.
     */
    private ConfirmCallback callback;

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context, ResourceUtil.getStyleId("normal_style_dialog"));
        setContentView(ResourceUtil.getLayoutId("ky_dialog_confirm"));
        TextView titleView = findViewById(ResourceUtil.getViewId("ky_dialog_confirm_title"));
        titleView.setText(title);
        messageView = findViewById(ResourceUtil.getViewId("ky_dialog_confirm_message"));
        messageView.setText(message);
        confirmButton = findViewById(ResourceUtil.getViewId("ky_dialog_confirm_btn_confirm"));
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this);
        Button cancelButton = findViewById(ResourceUtil.getViewId("ky_dialog_confirm_btn_cancel"));
        // A null cancel text hides the button and attaches no listener, leaving confirm as the
        // only button; an empty string still shows it.
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(this);
        }
    }

    /**
     * Replaces the message text; the title and the button labels are fixed at construction.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (v == confirmButton) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
