/*
 * Receives the Facebook game-request dialog's result when an invite succeeds.
 */
package com.app.login_ky.callback;

import com.facebook.share.widget.GameRequestDialog;

public interface InviteCallback {
    void Success(GameRequestDialog.Result result);
}
