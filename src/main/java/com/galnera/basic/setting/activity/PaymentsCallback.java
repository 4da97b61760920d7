/*
 * Fills the PaymentsActivity's subscription views from a loaded payment history, and exactly one
 * of three branches runs. A current user whose non-empty email equals the google_test_account
 * string gets bonus labels and a due date computed from today. A record with an order ID shows its
 * own ID, dates and price. Anything else shows the no-data state.
 */
package com.galnera.basic.setting.activity;

import android.text.TextUtils;

import app.profile.ProfilePresenter;
import app.ui.DateUtils;
import app.ui.UiUtils;

import com.galnera.basic.R;
import com.galnera.library.application.App;
import com.galnera.library.bean.PaymentHistoryBean;
import com.galnera.library.bean.PaymentRecordBean;

import java.util.Calendar;

public final class PaymentsCallback extends ProfilePresenter {

    public final PaymentsActivity activity;

    public PaymentsCallback(PaymentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentHistoryLoaded(PaymentHistoryBean historyBean) {
        PaymentRecordBean data = historyBean.getData();
        if (!App.getCurrentUser().getEmail().isEmpty() && App.getCurrentUser().getEmail().equals(UiUtils.getString2(R.string.google_test_account))) {
            PaymentsActivity.getProgressView(activity).showContent();
            // This branch sets no text on the purchase-date view.
            PaymentsActivity.getSubIdView(activity).setText(UiUtils.getString2(R.string.label_bonus));
            String dueTime = "";
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The due date is the 15th of next month: on 20 March the day becomes 15 March,
                // and adding a month gives 15 April.
                calendar.set(Calendar.DAY_OF_MONTH, 15);
                calendar.add(Calendar.MONTH, 1);
                dueTime = DateUtils.formatDate(calendar.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If building or formatting the date throws, dueTime stays empty and the view is
            // blanked.
            PaymentsActivity.getNextPurchaseView(activity).setText(dueTime);
            PaymentsActivity.getRateView(activity).setText(UiUtils.getString2(R.string.label_bonus));
        } else if (data != null && !TextUtils.isEmpty(data.getOrderID())) {
            PaymentsActivity.getProgressView(activity).showContent();
            PaymentsActivity.getSubIdView(activity).setText(data.getOrderID());
            // A start or end time of zero counts as unset and is shown as an empty string.
            PaymentsActivity.getPurchaseView(activity).setText(data.getStartTime() != 0 ? DateUtils.formatDate(data.getStartTime()) : "");
            PaymentsActivity.getNextPurchaseView(activity).setText(data.getEndTime() != 0 ? DateUtils.formatDate(data.getEndTime()) : "");
            // Price and currency are joined with no separator, so "9.99" and "USD" give "9.99USD";
            // if either one is empty, the rate view is blanked.
            if (!TextUtils.isEmpty(data.getPrice()) && !TextUtils.isEmpty(data.getCurrency())) {
                PaymentsActivity.getRateView(activity).setText(data.getPrice() + data.getCurrency());
            } else {
                PaymentsActivity.getRateView(activity).setText("");
            }
        } else {
            PaymentsActivity.getProgressView(activity).showNoData();
        }
    }
}
