/*
 * Handles a user update reply for a ProfilePresenter. On success the view, if set, gets
 * onStartRequest first, then presenter.onUserUpdated runs whether or not a view exists. Failure,
 * error and finish are forwarded to the view only when one is present.
 */
package app.profile;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;

import java.io.Serializable;

/**
 * Raw RequestCallback type, so the success result arrives as an untyped Serializable and is not
 * read.
 */
public final class UserUpdateCallback implements RequestCallback {
    public final ProfilePresenter presenter;

    public UserUpdateCallback(ProfilePresenter presenter) {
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
    public void onSuccess(Serializable result) {
        if (presenter.view != null) {
            PullRefreshCallback pullCallback = presenter.view;
            pullCallback.onStartRequest();
        }
        presenter.onUserUpdated();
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
