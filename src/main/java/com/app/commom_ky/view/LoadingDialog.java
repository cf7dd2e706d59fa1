/*
 * A transparent-window Dialog holding only a ProgressBar, built through Builder because the
 * constructor is private. Both cancel options default to true, so back and an outside touch
 * dismiss it unless they are turned off.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A spinner shown over a page while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * Each call makes a new dialog, so one Builder can create several, each with the settings
         * made before that call.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(new ProgressBar(context));
            // The clear background leaves the spinner alone on screen, without the dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
