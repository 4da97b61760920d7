// A stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which needs
// the Play Store's billing service: this one runs in the app's process. It connects at once, lists
// the subscription products it is asked for with this machine's prices, and answers unpaid: a
// purchase flow ends as cancelled by the user and no purchase is ever made. Only a test may hand it a
// purchase (setTestPurchase), to follow the app's path after one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillingClient {

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** The price of a subscription by its term in months (the first number in the product id). */
    private static final long[][] PRICES = {{1, 9_990_000L}, {3, 23_990_000L}, {6, 41_990_000L}, {12, 59_990_000L}};

    private static Purchase testPurchase;
    private static final List<String> acknowledged = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> consumed = Collections.synchronizedList(new ArrayList<>());

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: the next purchase flow ends with this purchase instead of the user's cancel.
     * Used once.
     */
    public static synchronized void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    /** For tests: the purchase tokens acknowledged and consumed so far. */
    public static List<String> acknowledgedTokens() {
        return acknowledged;
    }

    public static List<String> consumedTokens() {
        return consumed;
    }

    private static synchronized Purchase takeTestPurchase() {
        Purchase p = testPurchase;
        testPurchase = null;
        return p;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        if (!ready) {
            main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            Matcher m = Pattern.compile("\\d+").matcher(product.productId);
            if (!m.find()) {
                continue;
            }
            int months = Integer.parseInt(m.group());
            for (long[] price : PRICES) {
                if (price[0] == months) {
                    found.add(new ProductDetails(product.productId, product.productType, "P" + months + "M", price[1], "USD"));
                }
            }
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Unpaid: the flow ends as cancelled, unless a test set a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        Purchase purchase = takeTestPurchase();
        if (purchase == null) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        } else {
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        if (!ready) {
            main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")));
            return;
        }
        acknowledged.add(params.getPurchaseToken());
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        if (!ready) {
            main.post(() -> consumeListener.onConsumeResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), params.getPurchaseToken()));
            return;
        }
        consumed.add(params.getPurchaseToken());
        main.post(() -> consumeListener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken()));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
