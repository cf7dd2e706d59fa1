/*
 * Receives the user's choice from an exit prompt: cancel or confirm.
 */
package com.app.login_ky.callback;

public interface BaseExitCallBack {
    void onCancel();

    void onConfirm();
}
