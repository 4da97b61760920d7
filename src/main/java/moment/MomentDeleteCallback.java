/*
 * Handles a delete reply typed as BaseBean. The presenter is told which moment was removed, using
 * the id fixed at construction. Failure, error and finish go to the view when it is not null.
 */
package moment;

import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;

import java.io.Serializable;

public final class MomentDeleteCallback implements RequestCallback<BaseBean> {

    public final MomentsPresenter presenter;

    public final int momentId;

    public MomentDeleteCallback(MomentsPresenter momentsPresenter, int momentId2) {
        this.presenter = momentsPresenter;
        this.momentId = momentId2;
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
    public final void onSuccess(BaseBean baseBean) {
        // The reply bean is ignored; only the stored momentId is reported.
        presenter.onMomentDeleted(momentId);
    }
}
