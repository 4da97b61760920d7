// A stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (see BillingClient in this package).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
