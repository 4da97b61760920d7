package visitor;

import com.galnera.connection.activity.ViewMeActivity;
import com.galnera.connection.bean.ViewmeResultBean;
import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;
import viewme.ViewMeRequester;

/**
 * The request of one page of my visitors: the page goes to the requester, failure and finish to
 * the activity's list handling.
 */
public final class VisitorCallback implements RequestCallback<ViewmeResultBean> {

    public final ViewMeRequester requester;
    public final ViewMeActivity activity;

    public VisitorCallback(ViewMeRequester requester, ViewMeActivity activity) {
        this.requester = requester;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ViewmeResultBean bean) {
        requester.onVisitorsLoaded(bean);
    }

    @Override
    public void onFailure(BaseBean bean) {
        activity.onFailure(bean);
    }

    @Override
    public void onError(Throwable throwable) {
        activity.onError();
    }

    @Override
    public void onFinished() {
        activity.onFinished();
    }
}
