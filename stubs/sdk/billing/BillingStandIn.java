// Stand-in for the store's billing service (not available here): every purchase is answered
// unpaid (cancelled by the user) unless a test's own call has set the next one to be paid.
package sdk.billing;

import android.app.Activity;
import android.os.Handler;

import java.util.UUID;

public final class BillingStandIn {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** A paid purchase: the product, the store's order id, its token and the caller's payload. */
    public static final class Purchase {
        public final String productId, storeOrderId, purchaseToken, payload;

        Purchase(String productId, String storeOrderId, String purchaseToken, String payload) {
            this.productId = productId;
            this.storeOrderId = storeOrderId;
            this.purchaseToken = purchaseToken;
            this.payload = payload;
        }
    }

    public interface PurchaseListener {
        /** code OK with the purchase, else USER_CANCELED with null. */
        void onPurchaseResult(int code, Purchase purchase);
    }

    private static boolean nextPaid;
    private static int purchases;

    private BillingStandIn() {
    }

    /** Test call: the next purchase (one only) is paid. */
    public static synchronized void payNextPurchase() {
        nextPaid = true;
    }

    /**
     * Runs the purchase flow of productId over the activity; the answer comes on its main looper.
     * payload travels with the purchase (the caller's order id).
     */
    public static void launchPurchase(Activity activity, String productId, String payload, PurchaseListener listener) {
        final Purchase purchase;
        synchronized (BillingStandIn.class) {
            purchase = nextPaid ? new Purchase(productId, "STANDIN." + (++purchases), UUID.randomUUID().toString(), payload) : null;
            nextPaid = false;
        }
        new Handler(activity.getMainLooper()).post(() ->
                listener.onPurchaseResult(purchase != null ? OK : USER_CANCELED, purchase));
    }
}
