/*
 * Persists pending order requests in the private ky_order_store preferences under "order_<id>"
 * keys, plus one in_flight key naming the order being sent. saveOrder stores a request and marks
 * it; removeOrder drops both once the order is acknowledged; resetOrder drops only the mark.
 * resendOrders, run by BackgroundTask, replays every stored order and removes those the server
 * answers with code 0. Every method reads AppContext.context, so AppContext.init must have run.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.entity.BaseApiResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.Map;

import app.core.AppContext;
import app.core.network.callback.JsonCallback;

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
        // One apply writes both keys together; saving a second order moves the in_flight mark to
        // that order.
        preferences().edit().putString("order_" + orderId, request).putString(IN_FLIGHT, orderId).apply();
    }

    public static void removeOrder(String orderId) {
        // Removes the mark whichever order it names, not only when it names this orderId.
        preferences().edit().remove("order_" + orderId).remove(IN_FLIGHT).apply();
    }

    public static void resetOrder() {
        preferences().edit().remove(IN_FLIGHT).apply();
    }

    /**
     * At start-up: a mark left by a run that ended mid-request is cleared, so every stored order
     * counts as unacknowledged.
     */
    public static void init() {
        resetOrder();
    }

    /**
     * Sends each stored order's request again: "url#data" is posted with the form field DATA, a
     * plain URL is fetched. An order the server acknowledges (code 0) is removed.
     */
    public static void resendOrders() {
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            // Skips in_flight and any other key that is not an order.
            if (!entry.getKey().startsWith("order_")) {
                continue;
            }
            final String orderId = entry.getKey().substring("order_".length());
            String request = String.valueOf(entry.getValue());
            // Splits at the first '#': for "u#a#b" the URL is "u" and DATA is "a#b".
            int hash = request.indexOf('#');
            JsonCallback<BaseApiResponse> callback = new JsonCallback<BaseApiResponse>(BaseApiResponse.class) {
                @Override
                public void onSuccess(Response<BaseApiResponse> response) {
                    // Any other code, and any failed request, leaves the order stored for the next
                    // resend.
                    if (response.body().getCode() == 0) {
                        removeOrder(orderId);
                    }
                }
            };
            if (hash >= 0) {
                OkGo.<BaseApiResponse>post(request.substring(0, hash))
                        .params(Collections.singletonMap("DATA", request.substring(hash + 1)))
                        .execute(callback);
            } else {
                OkGo.<BaseApiResponse>get(request).execute(callback);
            }
        }
    }
}
