/*
 * Singleton that owns at most one non-cancellable LoadingDialog at a time, kept in a field so any
 * caller can close it.
 */
package app.core.util;

import android.app.Activity;

import com.app.commom_ky.view.LoadingDialog;

/**
 * The one loading spinner the SDK shows outside its pages (config loading, auto-login).
 */
public class LoadingDialogUtil {

    private static final LoadingDialogUtil INSTANCE = new LoadingDialogUtil();

    private LoadingDialog dialog;

    public static LoadingDialogUtil getInstance() {
        return INSTANCE;
    }

    /** Replaces a spinner still showing, so one dismiss always closes it. */
    public void show(Activity activity) {
        // Dismissing first keeps a second show from orphaning the earlier dialog with no reference
        // left to close it.
        dismiss();
        dialog = new LoadingDialog.Builder(activity)
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeat dismiss a no-op.
            dialog = null;
        }
    }
}
