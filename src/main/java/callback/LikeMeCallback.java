package callback;

import com.galnera.connection.bean.ConnectionResultBean;
import com.galnera.connection.fragment.LikeMeFragment;
import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;
import presenter.LikeMePresenter;

/**
 * The request of one page of the users who liked me: the page goes to the presenter, failure and finish to the
 * fragment's list handling.
 */
public final class LikeMeCallback implements RequestCallback<ConnectionResultBean> {

    public final LikeMePresenter presenter;
    public final LikeMeFragment fragment;

    public LikeMeCallback(LikeMePresenter presenter, LikeMeFragment fragment) {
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
