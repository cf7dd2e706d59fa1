/*
 * Shows a toast built from the ky_login_welcome string resource, with the username filled into its
 * format argument.
 */
package com.app.commom_ky.view;

import android.app.Activity;

import app.core.util.ResourceUtil;
import app.core.util.ToastUtil;

/**
 * The welcome notice after a login.
 */
public class LoginNoticeUtil {

    /** Greets username; the password is never shown. */
    public static void show(Activity activity, String username, String password) {
        ToastUtil.show(activity, activity.getString(ResourceUtil.getStringId("ky_login_welcome"), username));
    }
}
