/*
 * Reports how a share ended: success, an error with its message, or cancel.
 */
package com.app.login_ky.callback;

public interface ShareCallback {
    void Success();

    void Error(String message);

    void Cancel();
}
