// Stand-in for the Google Play billing service (the store can't be had): every purchase answers
// unpaid, unless a test has called setTestPurchase beforehand.
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BillingService {
    private static String testOrderId;
    private static String testPurchaseToken;

    public interface Listener {
        void onPurchased(Purchase purchase);

        void onNotPurchased(String message);
    }

    public static class Purchase {
        private final String productId;
        private final String orderId;
        private final String purchaseToken;

        Purchase(String productId, String orderId, String purchaseToken) {
            this.productId = productId;
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
        }

        public String getProductId() {
            return productId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    public static void purchase(Activity activity, String productId, Listener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (testOrderId == null) {
            handler.post(() -> listener.onNotPurchased("The store is not available. Nothing was purchased."));
            return;
        }
        Purchase purchase = new Purchase(productId, testOrderId, testPurchaseToken);
        testOrderId = null;
        testPurchaseToken = null;
        handler.post(() -> listener.onPurchased(purchase));
    }

    // Tests only: the next purchase() call reports this purchase. Nothing in the app or any start path calls this.
    public static void setTestPurchase(String orderId, String purchaseToken) {
        testOrderId = orderId;
        testPurchaseToken = purchaseToken;
    }
}
