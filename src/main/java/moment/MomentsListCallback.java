/*
 * Relays a moments-list request to a MomentsPresenter. Failure, error and finish go to the
 * presenter's view only when it is not null. The loaded list is always passed to onMomentsLoaded,
 * whether or not a view is attached.
 */
package moment;

import com.galnera.library.bean.BaseBean;
import com.galnera.moment.bean.MomentsListBean;

import app.callback.RequestCallback;

import java.io.Serializable;

public final class MomentsListCallback implements RequestCallback<MomentsListBean> {

    public final MomentsPresenter presenter;

    public MomentsListCallback(MomentsPresenter momentsPresenter) {
        this.presenter = momentsPresenter;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        // A null view means the event is simply lost.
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

    @Override
    public final void onSuccess(MomentsListBean momentsListBean) {
        this.presenter.onMomentsLoaded(momentsListBean);
    }
}
