/*
 * Failure carries a String code, e.g. "20002" from CheckPayUtil, with a message.
 */
package com.app.common_mg.inters;

/** The game's payment result. */
public interface KyPayCallback {
    void onPayFailure(String code, String msg);

    void onPaySuccess();
}
