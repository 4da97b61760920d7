/*
 * Handles the reply to a request about a BeautySwitch for a ProfilePresenter. Success passes the
 * switch captured at construction to presenter.applyBeautySwitch and ignores the reply itself.
 * Failure, error and finish are forwarded to presenter.view only when a view is set, since that
 * field may be null.
 */
package app.profile;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.view.BeautySwitch;

import java.io.Serializable;

/**
 * Implements the raw RequestCallback type, so onSuccess receives a plain Serializable.
 */
public final class BeautySwitchCallback implements RequestCallback {
    public final ProfilePresenter presenter;
    public final BeautySwitch beautySwitch;

    public BeautySwitchCallback(ProfilePresenter presenter, BeautySwitch beautySwitch) {
        this.presenter = presenter;
        this.beautySwitch = beautySwitch;
    }

    @Override
    public void onFailure(BaseBean bean) {
        if (presenter.view != null) {
            PullRefreshCallback pullCallback = presenter.view;
            pullCallback.onFailure(bean);
        }
    }

    @Override
    public void onSuccess(Serializable result) {
        presenter.applyBeautySwitch(beautySwitch);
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
