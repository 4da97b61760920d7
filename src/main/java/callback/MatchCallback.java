package callback;

import com.galnera.connection.bean.ConnectionResultBean;
import com.galnera.connection.fragment.MatchFragment;
import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;
import presenter.MatchPresenter;

/**
 * The request of one page of my matches: the page goes to the presenter, failure and finish to the
 * fragment's list handling.
 */
public final class MatchCallback implements RequestCallback<ConnectionResultBean> {

    public final MatchPresenter presenter;
    public final MatchFragment fragment;

    public MatchCallback(MatchPresenter presenter, MatchFragment fragment) {
        this.presenter = presenter;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ConnectionResultBean bean) {
        presenter.onPageLoaded(bean);
    }

    @Override
    public void onFailure(BaseBean bean) {
        fragment.onFailure(bean);
    }

    @Override
    public void onError(Throwable throwable) {
        fragment.onError();
    }

    @Override
    public void onFinished() {
        fragment.onFinished();
    }
}
