// A stand-in for Google Play Billing's ProductDetailsResponseListener (see BillingClient in this package).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
