/*
 * Receives the result of opening the Play billing connection and, on success, asks Play for
 * details of every product id the payment screen supplies, each typed as a subscription. The
 * details reply moves to the main thread, fills the screen's productDetailsList, and is matched
 * back to the requested ids one at a time: each match, or null, goes to onSkuSelected before
 * onSkuDetailsLoaded gets the show-text list. A failed connection or a failed query puts the
 * progress view into its error state instead, and its button starts a new connection through
 * RestartBillingCallback.
 */
package com.galnera.payment.activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A new instance is made by each connectBilling call, holding only the screen it reports to.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final SuperPaymentActivity activity;

    public BillingSetupListener(SuperPaymentActivity superPaymentActivity) {
        this.activity = superPaymentActivity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        SuperPaymentActivity superPaymentActivity = this.activity;
        // Any non-zero code shows the error state, whose retry reconnects, instead of querying.
        if (result.getResponseCode() == 0) {
            ArrayList arrayList = new ArrayList();
            // The ids keep the subclass's order, and the same list is reused inside the reply to
            // match results back to positions.
            List<String> asList = Arrays.asList(superPaymentActivity.getProductIds());
            for (int i = 0; i < asList.size(); i++) {
                String productId = asList.get(i);
                // Every id is typed "subs". A null id throws.
                if (productId != null) {
                    arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
                } else {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
            }
            // An empty id array builds no request and ends in the exception below instead of a
            // query.
            if (!arrayList.isEmpty()) {
                superPaymentActivity.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(arrayList).build(),
                        (detailsResult, detailsList) -> superPaymentActivity.mainHandler.post(() -> {
                            if (detailsResult.getResponseCode() != 0) {
                                showRetry();
                                return;
                            }
                            // Products are parsed in the order of the requested ids, so index 0
                            // is the 1-month product; an id Play does not know gets null.
                            superPaymentActivity.productDetailsList.clear();
                            superPaymentActivity.productDetailsList.addAll(detailsList);
                            // Cleared so a reload after a retry starts from an empty list.
                            superPaymentActivity.skuShowTexts.clear();
                            for (int i = 0; i < asList.size(); i++) {
                                ProductDetails details = null;
                                // Scans every returned product and keeps the last one whose id
                                // matches, e.g. ids [a, b] with only b returned gives
                                // onSkuSelected(null, 0) then onSkuSelected(b, 1).
                                for (ProductDetails d : detailsList) {
                                    if (d.getProductId().equals(asList.get(i))) {
                                        details = d;
                                    }
                                }
                                superPaymentActivity.onSkuSelected(details, i);
                            }
                            superPaymentActivity.onSkuDetailsLoaded(superPaymentActivity.skuShowTexts);
                        }));
                return;
            }
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // The error view is changed only on the main thread, so the retry state is posted rather
        // than shown directly.
        superPaymentActivity.mainHandler.post(this::showRetry);
    }

    /**
     * No reconnect happens here; a new connection starts only from the retry button or another
     * connectBilling call.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    /**
     * The error state, whose retry opens a new billing connection.
     */
    public final void showRetry() {
        activity.getProgressView().showError();
        activity.getProgressView().setButtonListener(new RestartBillingCallback(this), false);
    }
}
