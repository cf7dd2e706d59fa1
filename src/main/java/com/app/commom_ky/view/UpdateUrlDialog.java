/*
 * A ConfirmDialog whose message is the update url itself; confirm sends an ACTION_VIEW intent for
 * that url and cancel only closes. ConfirmDialog closes the dialog before either callback runs.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.core.callback.ConfirmCallback;
import app.core.util.ResourceUtil;

/**
 * Shows where the update is and opens it in the browser to download.
 */
public class UpdateUrlDialog extends ConfirmDialog {

    public UpdateUrlDialog(final Activity activity, final String url) {
        super(activity, activity.getString(ResourceUtil.getStringId("ky_update_title")), url,
                activity.getString(ResourceUtil.getStringId("ky_update_download")), activity.getString(ResourceUtil.getStringId("ky_cancel")));
        // The callback is set here, so callers need not supply one; a later setCallback would
        // replace the browser action.
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
