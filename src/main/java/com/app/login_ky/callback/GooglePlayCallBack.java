/*
 * Reports how a Google Play task ended: completed, or failed with an error code.
 */
package com.app.login_ky.callback;

public interface GooglePlayCallBack {
    void OnCompleteListener();

    void OnErrorListener(int errorCode);
}
