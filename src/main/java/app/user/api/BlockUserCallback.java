/*
 * Relays the block or unblock request sent by UserApi.setBlocked. Success calls api.onBlockChanged
 * with the direction chosen at construction. Failure, error and finish go to the activity that was
 * passed in, which serves as the listener.
 */
package app.user.api;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.activity.BaseActivity;
import com.galnera.library.bean.BaseBean;

public final class BlockUserCallback implements RequestCallback<BaseBean> {

    public final UserApi api;
    public final boolean isBlock;
    public final PullRefreshCallback listener;

    public BlockUserCallback(UserApi api, boolean isBlock, BaseActivity activity) {
        this.api = api;
        this.isBlock = isBlock;
        // The assignment needs BaseActivity to be a PullRefreshCallback. The reference is fixed
        // here, unlike the profile callbacks, which reread owner.listener each time.
        listener = activity;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (listener != null) listener.onFailure(baseBean);
    }

    @Override
    public final void onSuccess(BaseBean baseBean) {
        api.onBlockChanged(isBlock);
    }

    @Override
    public final void onError(Throwable t) {
        if (listener != null) listener.onError();
    }

    @Override
    public final void onFinished() {
        if (listener != null) listener.onFinished();
    }
}
