/*
 * Reports a profile load for a ProfilePresenter through a progress-capable callback, but progress
 * reports are ignored. Success first calls the view's onStartRequest when a view is set, then
 * presenter.onLoaded. Failure, error and finish are passed to the view when it is present.
 */
package app.profile;

import app.callback.ProgressCallback;
import callback.PullRefreshCallback;

import com.galnera.library.bean.BaseBean;

public final class ProfileLoadCallback implements ProgressCallback<BaseBean> {
    public final ProfilePresenter presenter;

    public ProfileLoadCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onFailure(BaseBean bean) {
        if (presenter.view != null) {
            PullRefreshCallback pullCallback = presenter.view;
            pullCallback.onFailure(bean);
        }
    }

    @Override
    public void onSuccess(BaseBean result) {
        if (presenter.view != null) {
            PullRefreshCallback pullCallback = presenter.view;
            pullCallback.onStartRequest();
        }
        // Runs even with no view attached, so the presenter still learns of the load.
        presenter.onLoaded();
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
