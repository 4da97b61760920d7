/*
 * Handles a moment request that reports progress. Progress goes straight to the presenter.
 * Failure, error and finish reach the view only when it is set. A success ignores the returned
 * bean and only signals onMomentUpdated.
 */
package moment;

import com.galnera.library.bean.BaseBean;
import com.galnera.moment.bean.MomentsBean;

import app.callback.ProgressCallback;

import java.io.Serializable;

public final class MomentDetailCallback implements ProgressCallback<MomentsBean> {

    public final MomentsPresenter presenter;

    public MomentDetailCallback(MomentsPresenter momentsPresenter) {
        this.presenter = momentsPresenter;
    }

    @Override
    public final void onLoading(long total, long current, boolean isUploading) {
        // The isUploading flag is dropped, so the presenter cannot tell upload progress from
        // download progress.
        presenter.onLoadingProgress(total, current);
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (presenter.view != null) {
            presenter.view.onFailure(baseBean);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (presenter.view != null) {
            presenter.view.onError();
        }
    }

    @Override
    public final void onFinished() {
        if (presenter.view != null) {
            presenter.view.onFinished();
        }
    }

    @Override
    public final void onSuccess(MomentsBean momentsBean) {
        // The bean is not passed on, so the presenter must read any new state elsewhere.
        presenter.onMomentUpdated();
    }
}
