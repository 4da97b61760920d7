package callback;

import com.galnera.connection.bean.ConnectionResultBean;
import com.galnera.connection.fragment.MyLikeFragment;
import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;
import presenter.MyLikePresenter;

/**
 * The request of one page of the users I liked: the page goes to the presenter, failure and finish to the
 * fragment's list handling.
 */
public final class MyLikeCallback implements RequestCallback<ConnectionResultBean> {

    public final MyLikePresenter presenter;
    public final MyLikeFragment fragment;

    public MyLikeCallback(MyLikePresenter presenter, MyLikeFragment fragment) {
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
