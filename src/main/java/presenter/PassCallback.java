package presenter;

import com.galnera.library.bean.BaseBean;

import app.callback.RequestCallback;

/**
 * The pass of a swiped card; only a refusal of the server is shown.
 */
public final class PassCallback implements RequestCallback<BaseBean> {

    public final SwipePresenter presenter;

    public PassCallback(SwipePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseBean bean) {
    }

    @Override
    public void onFailure(BaseBean bean) {
        presenter.fragment.onFailure(bean);
    }
}
