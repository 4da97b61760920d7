package com.galnera.payment.activity;

import callback.LoadStateListener;

public final class PaymentPagerListener implements LoadStateListener {
    public final SuperPaymentActivity.BillingSetupListener activity;

    public PaymentPagerListener(SuperPaymentActivity.BillingSetupListener activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.getActivity().connectBilling();
    }

    @Override
    public final void onAction() {
    }
}
