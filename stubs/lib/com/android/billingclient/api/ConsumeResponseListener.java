// A stand-in for Google Play Billing's ConsumeResponseListener (see BillingClient in this package).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
