/*
 * Each payment run ends in at most one of these calls.
 */
package com.app.pay_ky.inters;

/** Result of one payment run by the pay module. */
public interface PayCallBack {
    void onPayFailure(String errorCode, String message);

    void onContactService();

    void onPaySuccess();
}
