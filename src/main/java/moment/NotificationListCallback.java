/*
 * Relays a moment-notification list request to a MomentsPresenter. Failure, error and finish reach
 * the presenter's view only when it is set. A successful list always goes to
 * onNotificationsLoaded, which does nothing unless a subclass overrides it.
 */
package moment;

import com.galnera.library.bean.BaseBean;
import com.galnera.moment.bean.MomentNotificationListBean;

import app.callback.RequestCallback;

import java.io.Serializable;

public final class NotificationListCallback implements RequestCallback<MomentNotificationListBean> {

    public final MomentsPresenter presenter;

    public NotificationListCallback(MomentsPresenter momentsPresenter) {
        this.presenter = momentsPresenter;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        // A null view drops the event without error.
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
    public final void onSuccess(MomentNotificationListBean momentNotificationListBean) {
        presenter.onNotificationsLoaded(momentNotificationListBean);
    }
}
