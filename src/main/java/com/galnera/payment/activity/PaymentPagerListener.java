/*
 * Retry button listener for the payment screen's progress view, which reconnects billing through
 * the activity that the given BillingSetupListener holds.
 */
package com.galnera.payment.activity;

import callback.LoadStateListener;

public final class PaymentPagerListener implements LoadStateListener {
    public final BillingSetupListener activity;

    public PaymentPagerListener(BillingSetupListener activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.activity.connectBilling();
    }

    @Override
    public final void onButtonClick() {
    }
}
