/*
 * Gets one call per request from PayPresenter's listener, with only the code and message.
 */
package com.app.pay_ky.inters;

/** The server's answer to an order check or send: code 0 on success, else its error. */
public interface CheckCallBack {
    void onCallBack(int code, String msg);
}
