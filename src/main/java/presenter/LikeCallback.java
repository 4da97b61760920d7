package presenter;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import app.callback.RequestCallback;

/**
 * The like of a swiped card: once the server took it, a user who already likes me is a match.
 */
public final class LikeCallback implements RequestCallback<BaseBean> {

    public final SwipePresenter presenter;
    public final UserBean user;

    public LikeCallback(SwipePresenter presenter, UserBean user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        presenter.onLiked(user);
    }

    @Override
    public void onFailure(BaseBean bean) {
        presenter.fragment.onFailure(bean);
    }
}
