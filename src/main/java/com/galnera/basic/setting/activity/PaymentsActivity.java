/*
 * Shows the user's subscription purchase. initData switches to the loading state, fills in the
 * user name and a caption, then fetches the subscription and passes the response to
 * PaymentHistoryCallback wrapping PaymentsCallback; the retry button repeats the same request. The
 * static getters hand the progress view and the four purchase text views to outside code.
 * onFailure and onError switch the view to its error state, and the help and cancel rows open
 * store pages from string resources via ACTION_VIEW.
 */
package com.galnera.basic.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.PaymentHistoryBean;
import com.galnera.library.view.ProgressCombineView;

import callback.LoadStateListener;
import app.profile.PaymentHistoryCallback;
import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

@TransLayout(layoutId = "activity_payment_history")
public class PaymentsActivity extends TopActivity {

    @TransView
    private ProgressCombineView progressCombineView;

    @TransView
    private TextView tvSubId;

    @TransView
    private TextView tvPurchase;

    @TransView
    private TextView tvNextPurchase;

    @TransView
    private TextView tvRate;

    @TransView
    private TextView tvUserName;

    @TransView
    private TextView tvShowAs;

    public PaymentsCallback presenter;

    @Override
    public final void initData() {
        progressCombineView.showLoading();
        tvUserName.setText(App.getCurrentUser().getUserName());
        // The app name fills the format placeholder in the payment caption.
        tvShowAs.setText(
                String.format(UiUtils.getString2(R.string.payment_show_tips),
                        UiUtils.getString2(R.string.app_name)));

        // initData, initListeners and retry each create the presenter if it is missing, so the
        // request works whichever runs first.
        if (presenter == null) {
            presenter = new PaymentsCallback(PaymentsActivity.this);
        }
        HttpHelper.get2("https://www.service.example/server/app/bill/android/subscription", null,
                PaymentHistoryBean.class, new PaymentHistoryCallback(presenter));
    }

    @Override
    public final void initListeners() {
        if (presenter == null) {
            presenter = new PaymentsCallback(PaymentsActivity.this);
        }
        presenter.view = PaymentsActivity.this;

        // Only the retry path acts; onButtonClick is empty.
        progressCombineView.setButtonListener(new LoadStateListener() {
            @Override
            public void onRetry() {
                if (presenter == null) {
                    presenter = new PaymentsCallback(PaymentsActivity.this);
                }
                HttpHelper.get2("https://www.service.example/server/app/bill/android/subscription", null,
                        PaymentHistoryBean.class, new PaymentHistoryCallback(presenter));
            }

            @Override
            public void onButtonClick() {

            }
        }, false);
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_purchases);
    }


    @OnClickEvent(ids = {"tvHelp", "tvCancelPurchase"})
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        // The target addresses come from string resources, so changing them needs no code change.
        if (view.getId() == R.id.tvHelp) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(UiUtils.getString2(R.string.google_play_store_subscription_help_path)));
            startActivity(intent);
        } else if (view.getId() == R.id.tvCancelPurchase) {
            // 打开GooglePlay商店
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(UiUtils.getString2(R.string.google_play_store_subscription_path)));
            startActivity(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public final void onFailure(BaseBean bean) {
        // The base failure handling runs first; then, if the view exists, it switches to the error
        // state.
        super.onFailure(bean);
        if (null != progressCombineView) {
            progressCombineView.showError();
        }
    }

    @Override
    public final void onError() {
        // Unlike onFailure, this does not call the superclass; it shows a generic error toast
        // instead.
        ToastUtils.showErrorToast();
        if (null != progressCombineView) {
            progressCombineView.showError();
        }
    }

    @Override
    public final void onFinished() {
        // Progress is dismissed once a request finishes, whatever the outcome.
        dismissProgressDialog();
    }

    /**
     * Static accessors expose the private views to outside code, which fills them from the
     * response.
     */
    public static ProgressCombineView getProgressView(PaymentsActivity activity) {
        return activity.progressCombineView;
    }

    public static TextView getSubIdView(PaymentsActivity activity) {
        return activity.tvSubId;
    }

    public static TextView getNextPurchaseView(PaymentsActivity activity) {
        return activity.tvNextPurchase;
    }

    public static TextView getRateView(PaymentsActivity activity) {
        return activity.tvRate;
    }

    public static TextView getPurchaseView(PaymentsActivity activity) {
        return activity.tvPurchase;
    }
}
