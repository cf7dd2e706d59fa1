/*
 * Exercises KingNetPayAnchor's pay, reward check and reward send against the backend and billing
 * library provided by SdkTestBase, together with CheckPayUtil's validation of pay info. The pay
 * helper calls the anchor and then runs the pay activity that the anchor asked the system to
 * start; check calls one of the two reward methods. Both helpers reset the shared result field and
 * wait until a callback fills it in. Billing cancels every purchase unless
 * BillingStandIn.payNextPurchase has allowed the next one, so each test arms it before the pay
 * calls that should succeed.
 */
package com.kingnet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.PayCallBack;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.SdkTestBase;
import sdk.backend.BackendStandIn;
import sdk.billing.BillingStandIn;

public class KingNetPayAnchorTest extends SdkTestBase {

    /**
     * One anchor serves every call in a test, so order state kept by the anchor or the backend
     * carries from one pay call to the next.
     */
    private final KingNetPayAnchor anchor = new KingNetPayAnchor();
    private String result;

    private OrderPayInfo order(String appOrderId) {
        OrderPayInfo info = new OrderPayInfo();
        info.setGoogle_pay_id("gem_100");
        info.setPay_amount("4.99");
        info.setProduct_name("100 gems");
        info.setRole_id("r1");
        info.setServer_id("s1");
        info.setOpenuid("u7");
        info.setApp_order_id(appOrderId);
        info.setPurchase_type(1);
        return info;
    }

    // Pays as KingNetSdk does, lets the system start the pay page, and waits for the result.
    private String pay(OrderPayInfo info) {
        // Cleared first so that waitFor waits for this call's callback rather than seeing the
        // previous result.
        result = null;
        anchor.pay(info, new PayCallBack() {
            public void onPayFailure(String code, String message) { result = code + " " + message; }
            public void onContactService() { result = "contact"; }
            public void onPaySuccess() { result = "success"; }
        });
        // Robolectric only records the started intent, so the helper builds and runs
        // PayCenterActivity from it itself; without this no pay result would ever arrive.
        Robolectric.buildActivity(PayCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> result != null);
        return result;
    }

    /**
     * With send set, the full order goes to sendReward; otherwise only the game's order id goes to
     * checkReward. Either way the code and message are joined as "code message".
     */
    private String check(boolean send, String appOrderId) {
        result = null;
        if (send) {
            anchor.sendReward(order(appOrderId), (code, msg) -> result = code + " " + msg);
        } else {
            anchor.checkReward(appOrderId, (code, msg) -> result = code + " " + msg);
        }
        waitFor(() -> result != null);
        return result;
    }

    @Test
    public void unpaidFailsAndTestSetPaymentIsNotifiedOnce() {
        // Logs in user u7 first, matching the openuid that order() puts on every request.
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"u7\",\"token\":\"t7\"}", LoginBean.class));
        anchor.attach(app);
        // With no purchase armed, billing cancels the payment, leaving the first server order KY1
        // in the "created" state with no pay notification.
        assertEquals("1 Payment cancelled", pay(order("g1")));
        assertEquals("created", backend.orderStatus("KY1"));
        // signValid checks that the order-creation request carried a valid signature.
        assertEquals(Boolean.TRUE, backend.lastCall(BackendStandIn.ORDER_CREATE).signValid);
        assertNull(backend.lastCall(BackendStandIn.PAY_NOTIFY));

        BillingStandIn.payNextPurchase();
        assertEquals("success", pay(order("g2")));
        BackendStandIn.Call notify = backend.lastCall(BackendStandIn.PAY_NOTIFY);
        assertEquals("KY2", notify.field("order_id"));
        assertEquals("paid", backend.orderStatus("KY2"));
        // The paid order is notified once under the server's id KY2, marked paid, and raises u7's
        // locally stored pay count to 1.
        assertEquals(1, UserInfoOperateUtil.getAccountPayCount("u7").getCount());
        // the stand-in pays one purchase only
        assertEquals("1 Payment cancelled", pay(order("g3")));

        // Replacing the order-creation handler with an error shows that the server's code and
        // message reach the pay callback unchanged.
        backend.handle(BackendStandIn.ORDER_CREATE, call -> {
            throw new BackendStandIn.ApiError(3001, "store closed");
        });
        assertEquals("3001 store closed", pay(order("g4")));
    }

    @Test
    public void checkPayUtilRejectsBadPayInfo() {
        String[] failure = new String[1];
        KyPayCallback callback = new KyPayCallback() {
            public void onPayFailure(String code, String msg) { failure[0] = code + " " + msg; }
            public void onPaySuccess() { }
        };
        KyPayInfo info = new KyPayInfo();
        info.pay_id = "gem_100";
        info.app_order_id = "g1";
        info.role_id = "r1";
        info.server_id = "s1";
        info.purchase_type = 1;
        // Null, non-numeric, negative and zero amounts are all rejected with the same code and
        // message for a purchase of type 1.
        for (String amount : new String[]{null, "abc", "-1", "0"}) {
            info.pay_amount = amount;
            assertFalse(CheckPayUtil.checkPayInfo(info, callback));
            assertEquals("20002 Invalid pay info: pay_amount must be a positive number", failure[0]);
        }
        // pay_amount is still "0" from the last loop pass, and purchase type 3 accepts it.
        info.purchase_type = 3; // the pre-registration reward is free
        assertTrue(CheckPayUtil.checkPayInfo(info, callback));
        info.pay_amount = "4.99";
        info.purchase_type = 1;
        assertTrue(CheckPayUtil.checkPayInfo(info, callback));
        info.server_id = "";
        // An empty server_id is rejected, and the check returns false even with a null callback.
        assertFalse(CheckPayUtil.checkPayInfo(info, null));
        // When pay_id is null, the failure message names that field instead of the amount.
        info.pay_id = null;
        assertFalse(CheckPayUtil.checkPayInfo(info, callback));
        assertEquals("20002 Invalid pay info: pay_id is empty", failure[0]);
    }

    @Test
    public void checkAndSendRewardAnswerTheServersCodes() {
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"u7\",\"token\":\"t7\"}", LoginBean.class));
        // initOnCreate is used here instead of attach before any pay call.
        anchor.initOnCreate(app);
        pay(order("g1"));
        // The unpaid order g1 is known to the server, so checking it succeeds while sending its
        // reward is refused with 2004; an unknown id gives 2001.
        assertEquals("0 ok", check(false, "g1"));
        assertEquals("2004 order not paid", check(true, "g1"));
        assertEquals("2001 order not found", check(false, "nope"));
        BillingStandIn.payNextPurchase();
        pay(order("g2"));
        assertEquals("0 ok", check(true, "g2"));
        // Sending the paid order's reward moves KY2 to "sent". The send request carries the game's
        // own order id, g2, rather than the server's id.
        assertEquals("sent", backend.orderStatus("KY2"));
        assertEquals("g2", backend.lastCall(BackendStandIn.ORDER_SEND).field("order_id"));

        // Removing the active network makes both the check and the send report -1 with the
        // connection message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("-1 the internet connection failed", check(false, "g2"));
        assertEquals("-1 the internet connection failed", check(true, "g2"));
    }
}
