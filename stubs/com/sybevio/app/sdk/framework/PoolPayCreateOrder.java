// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Creates the host's order for a payment on the host's server. */
public class PoolPayCreateOrder {

    private final PoolPayInfo payInfo;
    private final String sdkUserId;
    private final String url;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String sdkUserId, String url) {
        this.payInfo = payInfo;
        this.sdkUserId = sdkUserId;
        this.url = url;
    }

    /** The listener is told on the activity's UI thread. */
    public void createOrder(Activity activity, PoolPayOrderListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("sdk_user_id", sdkUserId);
        form.put("amount", payInfo.getAmount());
        form.put("product_name", payInfo.getProductName());
        form.put("role_id", payInfo.getRoleID());
        form.put("server_id", payInfo.getServerID());
        form.put("custom", payInfo.getCustom());
        PoolSdkHelper.post(url, form, activity::runOnUiThread, (data, error) -> {
            if (data == null) {
                listener.onCreateOrderFailed(error);
            } else {
                listener.onCreateOrderSuccess(new PoolPayOrderInfo(data.get("query_id").getAsString(), data.get("amount").getAsString()));
            }
        });
    }

    /** The store product the settings name for the order's amount and the product: key product_<amount>_<name>. */
    public String getProductIdByAmountAndProductName(PoolPayOrderInfo orderInfo, PoolPayInfo payInfo) {
        return PoolSdkConfig.getConfigByKey("product_" + orderInfo.getPostAmount() + "_" + payInfo.getProductName());
    }
}
