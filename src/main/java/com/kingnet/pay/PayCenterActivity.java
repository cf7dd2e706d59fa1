/*
 * Three asynchronous steps chain through PayPresenter and BillingStandIn: createOrder, then
 * launchPurchase with the server's order id, then notifyPaid. The request field holds the run's
 * state: fail and done act only while it is set, and done clears it. So the callback fires at most
 * once, whether the run ends by a result, an error or onDestroy.
 */
package com.kingnet.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.LoadingDialog;
import com.app.pay_ky.entity.PayOrderBean;
import com.app.pay_ky.inters.PayCallBack;

import sdk.billing.BillingStandIn;

/**
 * Runs one payment behind a spinner: creates the order on the server, pays it in the store,
 * tells the server, then reports to the callback and closes. Closing it earlier counts as a
 * cancel.
 */
public class PayCenterActivity extends Activity {

    static final String EXTRA_REQUEST = "pay_request";

    private KingNetPayAnchor.Request request;
    private LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or already-taken id gives null, and the page closes without reporting
        // anything.
        request = KingNetPayAnchor.take(getIntent().getIntExtra(EXTRA_REQUEST, 0));
        if (request == null) {
            finish();
            return;
        }
        // The user cannot dismiss the spinner, so it stays up until done closes the run.
        loading = new LoadingDialog.Builder(this).setCancelable(false).setCancelOutside(false).create();
        loading.show();
        new PayPresenter((code, msg, response) -> {
            PayOrderBean order = response == null ? null : ((PayOrderBean) response).getData();
            if (order == null || TextUtils.isEmpty(order.getOrder_id())) {
                // Example: a network failure passes on its own code and message, while a response
                // whose data lacks an order id reports -2 with a fixed message.
                fail(response == null ? code : -2, response == null ? msg : "Server data exception");
            } else {
                purchase(order.getOrder_id());
            }
        }).createOrder(request.info);
    }

    private void purchase(final String orderId) {
        // Copied so that the notice can still be sent after done has cleared request.
        final KingNetPayAnchor.Request run = request;
        BillingStandIn.launchPurchase(this, run.info.getGoogle_pay_id(), orderId, (code, purchase) -> {
            if (code != BillingStandIn.OK) {
                fail(code, "Payment cancelled");
                return;
            }
            // A paid order is told to the server even when the page has been closed meanwhile.
            new PayPresenter((answer, msg, response) -> {
                if (response == null) {
                    fail(answer, msg);
                } else if (request != null) {
                    UserInfoOperateUtil.savePayCount();
                    done().onPaySuccess();
                }
            }).notifyPaid(run.info, orderId, purchase.productId, purchase.storeOrderId, purchase.purchaseToken);
        });
    }

    private void fail(int code, String msg) {
        if (request != null) {
            done().onPayFailure(String.valueOf(code), msg);
        }
    }

    // Ends the run once: closes the page and hands out the callback to report to.
    private PayCallBack done() {
        PayCallBack callBack = request.callBack;
        // Cleared before finish, so the onDestroy that follows finds no request and reports
        // nothing more.
        request = null;
        if (loading != null) {
            loading.dismiss();
        }
        finish();
        return callBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fail(BillingStandIn.USER_CANCELED, "Payment page closed");
    }
}
