/*
 * Each request method builds its fields and posts them through NetworkRequester with this
 * presenter as the receiver, and the two overrides turn either outcome into one listener call.
 * Order creation and the paid notice use the encrypted post with device data, while the check and
 * the send use getOrder with an appid and a signature. Callers make a new presenter for each
 * request, since the listener is fixed at construction.
 */
package com.kingnet.pay;

import app.core.network.api.ApiUrls;
import app.core.util.ParamSigner;
import app.core.util.config.AppInfo;
import app.network.NetworkRequester;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request of the pay module and hands the server's answer to the listener: its code and
 * message, with the response on success and null on failure (offline is -1).
 */
class PayPresenter extends BaseApiPresenter<MvpView> {

    interface Listener {
        void onAnswer(int code, String msg, BaseApiResponse response);
    }

    /**
     * Receives both outcomes; a null response marks a failure.
     */
    private final Listener listener;

    PayPresenter(Listener listener) {
        this.listener = listener;
    }

    void createOrder(OrderPayInfo info) {
        new NetworkRequester().postEncryptedWithDevice(orderParams(info), ApiUrls.ApiTag.Http_Tag_Create_Order, PayOrderBean.class, this);
    }

    /** Tells the server that the store has paid the order. */
    void notifyPaid(OrderPayInfo info, String orderId, String productId, String storeOrderId, String purchaseToken) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("openuid", info.getOpenuid());
        // The product id comes from the store's purchase, not from the order info.
        params.put("google_pay_id", productId);
        params.put("store_order_id", storeOrderId);
        params.put("purchase_token", purchaseToken);
        new NetworkRequester().postEncryptedWithDevice(params, ApiUrls.ApiTag.Http_Tag_Notify_Pay, BaseApiResponse.class, this);
    }

    void checkOrder(String appOrderId) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", AppInfo.getAppId());
        params.put("order_id", appOrderId);
        // The signature covers appid and order_id, since sign is added after it is computed.
        params.put("sign", ParamSigner.sign(params));
        new NetworkRequester().getOrder(params, ApiUrls.ApiTag.Htt_Tag_Check_Consume_Order, "", BaseApiResponse.class, this);
    }

    void sendOrder(OrderPayInfo info) {
        Map<String, String> params = orderParams(info);
        params.put("appid", AppInfo.getAppId());
        // Here order_id is the game's own order id, the same value sent as app_order_id.
        params.put("order_id", info.getApp_order_id());
        // Signed after the nulls are removed and appid and order_id are added, so it covers every
        // field sent except sign.
        params.put("sign", ParamSigner.sign(params));
        new NetworkRequester().getOrder(params, ApiUrls.ApiTag.Htt_Tag_Send_Order, "", BaseApiResponse.class, this);
    }

    private static Map<String, String> orderParams(OrderPayInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("product_name", info.getProduct_name());
        params.put("google_pay_id", info.getGoogle_pay_id());
        params.put("pay_amount", info.getPay_amount());
        params.put("notify_url", info.getNotify_url());
        params.put("app_name", info.getApp_name());
        params.put("role_id", info.getRole_id());
        params.put("role_name", info.getRole_name());
        params.put("openuid", info.getOpenuid());
        params.put("server_id", info.getServer_id());
        params.put("app_order_id", info.getApp_order_id());
        params.put("app_extra1", info.getApp_extra1());
        params.put("app_extra2", info.getApp_extra2());
        params.put("purchase_type", String.valueOf(info.getPurchase_type()));
        // Unset fields are left out rather than sent as "null".
        params.values().removeIf(value -> value == null);
        return params;
    }

    @Override
    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
        // The response's own code and message are passed along with it; PayCenterActivity tells
        // success by a non-null response, not by the code.
        listener.onAnswer(response.getCode(), response.getMsg(), response);
    }

    @Override
    public void loadDataFail(ApiUrls.ApiTag apiTag, int errorCode, Map<String, String> params, String message) {
        // The failure path always passes a null response, which is how listeners tell it apart
        // from success.
        listener.onAnswer(errorCode, message, null);
    }
}
