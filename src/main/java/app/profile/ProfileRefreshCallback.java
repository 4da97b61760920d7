/*
 * Handles a profile refresh reply for a ProfilePresenter. Success only calls presenter.onRefreshed
 * and leaves the view alone. Failure, error and finish go to presenter.view when it is non-null.
 */
package app.profile;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;

public final class ProfileRefreshCallback implements RequestCallback<BaseBean> {
    public final ProfilePresenter presenter;

    public ProfileRefreshCallback(ProfilePresenter presenter) {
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
    public void onSuccess(BaseBean bean) {
        presenter.onRefreshed();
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
