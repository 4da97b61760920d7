package moment;

import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;

import java.io.Serializable;

/**
 * Handles a like action with the raw RequestCallback type. Failure, error and finish go to the
 * presenter's view when it is set. A success ignores its payload and only calls onActionDone on
 * the presenter.
 */
public final class LikeActionCallback implements RequestCallback {

    public final MomentsPresenter presenter;

    public LikeActionCallback(MomentsPresenter momentsPresenter, int position) {
        this.presenter = momentsPresenter;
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
    public final void onSuccess(Serializable serializable) {
        // Any payload type is accepted, and nothing from it reaches the presenter.
        presenter.onActionDone();
    }
}
