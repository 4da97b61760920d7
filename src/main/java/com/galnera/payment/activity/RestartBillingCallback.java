/*
 * Links the error view's retry button to the payment screen: a retry opens a fresh billing
 * connection, and a plain button click does nothing.
 */
package com.galnera.payment.activity;

import callback.LoadStateListener;

public final class RestartBillingCallback implements LoadStateListener {
    public final BillingSetupListener billingSetupListener;

    public RestartBillingCallback(BillingSetupListener billingSetupListener) {
        this.billingSetupListener = billingSetupListener;
    }

    @Override
    public final void onRetry() {
        this.billingSetupListener.activity.connectBilling();
    }

    @Override
    public final void onButtonClick() {
    }
}
