/*
 * Handles a profile save reply for a ProfilePresenter by forwarding every outcome to
 * presenter.view when one is set. Success arrives there as onStartRequest, and failure, error and
 * finish keep their own names. Unlike UserUpdateCallback, no presenter hook runs on success.
 */
package app.profile;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;

public final class ProfileSaveCallback implements RequestCallback<BaseBean> {
    public final ProfilePresenter presenter;

    public ProfileSaveCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(BaseBean bean) {
        if (presenter.view != null) {
            presenter.view.onFailure(bean);
        }
    }

    @Override
    public void onSuccess(BaseBean bean) {
        if (presenter.view != null) {
            PullRefreshCallback pullCallback = presenter.view;
            pullCallback.onStartRequest();
        }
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
