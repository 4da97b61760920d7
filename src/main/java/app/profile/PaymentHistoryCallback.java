/*
 * Delivers a payment history reply to a ProfilePresenter. The PaymentHistoryBean goes to
 * presenter.onPaymentHistoryLoaded without touching the view. Failure, error and finish are
 * forwarded to presenter.view when one is set; each view call checks for null first because that
 * field starts out null.
 */
package app.profile;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.PaymentHistoryBean;

public final class PaymentHistoryCallback implements RequestCallback<PaymentHistoryBean> {
    public final ProfilePresenter presenter;

    public PaymentHistoryCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(BaseBean bean) {
        if (presenter.view != null) {
            PullRefreshCallback pullCallback = presenter.view;
            pullCallback.onFailure(bean);
        }
    }

    @Override
    public void onSuccess(PaymentHistoryBean paymentHistoryBean) {
        presenter.onPaymentHistoryLoaded(paymentHistoryBean);
    }

    @Override
    public void onError(Throwable throwable) {
        if (presenter.view != null) {
            presenter.view.onError();
        }
    }

    @Override
    public void onFinished() {
        if (presenter.view != null) {
            presenter.view.onFinished();
        }
    }
}
