/*
 * Builds a Dialog from a code and the given activity and shows it, closing the previous factory
 * dialog first. The static weak reference is the only shared state. It never keeps a dialog alive;
 * init or the next show uses it to dismiss whatever is still showing.
 */
package app.session.ui;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;

import com.app.login_ky.ui.login.LoginDialog;

import app.core.util.LogUtil;
import app.login.usercenter.UserCenterActivity;

/**
 * Opens the SDK's dialogs by code: 10001 the login dialog, 10009 the user center. One factory
 * dialog shows at a time: a new one replaces the one still up.
 */
public class DialogFactory {

    /**
     * Weak, so a dismissed dialog and its activity can be collected; get() then returns null and
     * nothing is dismissed.
     */
    private static WeakReference<Dialog> shown = new WeakReference<>(null);

    private final Activity activity;
    private final int code;

    public DialogFactory(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public static DialogFactory create(Activity activity, int code) {
        return new DialogFactory(activity, code);
    }

    /** The SDK is initialised (again): a factory dialog left from before is closed. */
    public static void init() {
        dismissShown();
    }

    private static void dismissShown() {
        Dialog dialog = shown.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        Dialog dialog = build();
        // An unknown code is only logged, and the dialog already showing stays up.
        if (dialog == null) {
            LogUtil.log("no dialog for code " + code);
            return;
        }
        // The old dialog is closed before the reference is replaced, since afterwards it could no
        // longer be reached.
        dismissShown();
        shown = new WeakReference<>(dialog);
        dialog.show();
    }

    private Dialog build() {
        switch (code) {
            case 10001:
                return new LoginDialog(activity);
            case 10009:
                return new UserCenterActivity(activity);
            default:
                return null;
        }
    }
}
