/*
 * Relays a moment like-list request to a MomentsPresenter. Failure, error and finish go to the
 * view only when it is set. The loaded list is always passed to onLikesLoaded, with no check on
 * the view.
 */
package moment;

import com.galnera.library.bean.BaseBean;
import com.galnera.moment.bean.MomentsLikeListBean;

import app.callback.RequestCallback;

import java.io.Serializable;

public final class LikeListCallback implements RequestCallback<MomentsLikeListBean> {

    public final MomentsPresenter presenter;

    public LikeListCallback(MomentsPresenter momentsPresenter) {
        this.presenter = momentsPresenter;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        // Events that arrive while the view is null are dropped silently.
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
    public final void onSuccess(MomentsLikeListBean momentsLikeListBean) {
        presenter.onLikesLoaded(momentsLikeListBean);
    }
}
