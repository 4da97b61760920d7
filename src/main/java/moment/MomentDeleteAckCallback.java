/*
 * Confirms a moment deletion through the raw RequestCallback type. The moment id given at
 * construction is kept and reported to onMomentDeleted on success, whatever the reply contains.
 * Failure, error and finish reach the presenter's view only when it is set.
 */
package moment;

import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;

import java.io.Serializable;

public final class MomentDeleteAckCallback implements RequestCallback {

    public final MomentsPresenter presenter;

    public final int momentId;

    public MomentDeleteAckCallback(MomentsPresenter momentsPresenter, int momentId2) {
        this.presenter = momentsPresenter;
        this.momentId = momentId2;
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        // The id comes from construction, not from the reply, so it must match the moment the
        // request deleted.
        this.presenter.onMomentDeleted(this.momentId);
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (this.presenter.view != null) {
            this.presenter.view.onFailure(baseBean);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (this.presenter.view != null) {
            this.presenter.view.onError();
        }
    }

    @Override
    public final void onFinished() {
        if (this.presenter.view != null) {
            this.presenter.view.onFinished();
        }
    }
}
