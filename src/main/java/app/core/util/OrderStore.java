package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * Keeps each order's request until the server has acknowledged it, so that an order whose answer
 * was lost can be sent again. The order in flight is marked; resetOrder clears the mark after a
 * failure and leaves the order stored.
 */
public class OrderStore {

    private static final String IN_FLIGHT = "in_flight";

    private static SharedPreferences preferences() {
        return AppContext.context.getSharedPreferences("ky_order_store", Context.MODE_PRIVATE);
    }

    public static void saveOrder(String orderId, String request) {
        preferences().edit().putString("order_" + orderId, request).putString(IN_FLIGHT, orderId).apply();
    }

    public static void removeOrder(String orderId) {
        preferences().edit().remove("order_" + orderId).remove(IN_FLIGHT).apply();
    }

    public static void resetOrder() {
        preferences().edit().remove(IN_FLIGHT).apply();
    }
}
