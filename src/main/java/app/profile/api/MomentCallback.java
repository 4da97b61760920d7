/*
 * Delivers a loaded ProfileMomentBean to owner.onMomentLoaded. Failure, error and finish go to
 * owner.listener, which is read when each callback fires and skipped while it is null.
 */
package app.profile.api;

import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;
import com.galnera.profile.bean.ProfileMomentBean;

public final class MomentCallback implements RequestCallback<ProfileMomentBean> {

    public final ProfileApi owner;

    public MomentCallback(ProfileApi api) {
        owner = api;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (owner.listener != null) owner.listener.onFailure(baseBean);
    }

    @Override
    public final void onSuccess(ProfileMomentBean bean) {
        owner.onMomentLoaded(bean);
    }

    @Override
    public final void onError(Throwable t) {
        // The Throwable is dropped, because listener.onError takes no argument.
        if (owner.listener != null) owner.listener.onError();
    }

    @Override
    public final void onFinished() {
        if (owner.listener != null) owner.listener.onFinished();
    }
}
