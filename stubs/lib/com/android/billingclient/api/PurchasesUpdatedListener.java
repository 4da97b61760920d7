// A stand-in for Google Play Billing's PurchasesUpdatedListener (see BillingClient in this package).
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
