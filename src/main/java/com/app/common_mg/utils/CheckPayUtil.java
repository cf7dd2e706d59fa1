/*
 * Checks fields in a fixed order and stops at the first problem, so only one reason is reported;
 * an empty pay_id, for instance, hides a bad amount. payInfo must not be null, and a null callback
 * still yields false.
 */
package com.app.common_mg.utils;

import android.text.TextUtils;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;

import java.math.BigDecimal;

/**
 * Checks the game's pay info before an order is made. A rejection is reported to the callback as
 * "20002" with the reason, and false is returned.
 */
public class CheckPayUtil {

    public static boolean checkPayInfo(KyPayInfo payInfo, KyPayCallback callback) {
        String error = null;
        if (TextUtils.isEmpty(payInfo.pay_id)) {
            error = "pay_id is empty";
        } else if (TextUtils.isEmpty(payInfo.app_order_id)) {
            error = "app_order_id is empty";
        } else if (TextUtils.isEmpty(payInfo.role_id) || TextUtils.isEmpty(payInfo.server_id)) {
            error = "role_id and server_id are required";
        } else {
            BigDecimal amount = amount(payInfo.pay_amount);
            // Only the pre-registration reward (purchase_type 3) is free.
            if (amount == null || amount.signum() < 0 || (amount.signum() == 0 && payInfo.purchase_type != 3)) {
                error = "pay_amount must be a positive number";
            }
        }
        if (error == null) {
            return true;
        }
        if (callback != null) {
            callback.onPayFailure("20002", "Invalid pay info: " + error);
        }
        return false;
    }

    /**
     * Trims before parsing, so " 5 " is read as 5; null, empty or non-numeric text gives null.
     */
    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
