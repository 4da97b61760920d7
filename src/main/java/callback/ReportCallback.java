package callback;

import app.callback.RequestCallback;
import app.profile.listener.ReportSuccessCallback;

import com.galnera.library.bean.BaseBean;

/**
 * Result of sending a report: success goes to the report presenter (toast, close); failure and
 * error are shown by the report screen, which closes its progress dialog when the request ends.
 */
public final class ReportCallback implements RequestCallback<BaseBean> {

    public final ReportSuccessCallback presenter;

    public ReportCallback(ReportSuccessCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        presenter.onSettingsSaved();
    }

    @Override
    public void onFailure(BaseBean bean) {
        presenter.activity.onFailure(bean);
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.activity.onError();
    }

    @Override
    public void onFinished() {
        presenter.activity.onFinished();
    }
}
