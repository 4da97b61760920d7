/*
 * Relays the outcome of a request made with a block flag. Success passes the flag fixed at
 * construction to owner.onOptionChanged without reading the reply body. Failure, error and finish
 * go to owner.listener when it is set.
 */
package app.profile.api;

import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;

public final class ProfileOptionCallback implements RequestCallback<BaseBean> {

    public final ProfileApi owner;
    /**
     * Echoed back on success, so the owner learns which way the option was set.
     */
    public final boolean isBlock;

    public ProfileOptionCallback(ProfileApi owner, boolean isBlock) {
        this.owner = owner;
        this.isBlock = isBlock;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (owner.listener != null)
            owner.listener.onFailure(baseBean);
    }

    @Override
    public final void onSuccess(BaseBean baseBean) {
        owner.onOptionChanged(isBlock);
    }

    @Override
    public final void onError(Throwable t) {
        if (owner.listener != null)
            owner.listener.onError();
    }

    @Override
    public final void onFinished() {
        if (owner.listener != null)
            owner.listener.onFinished();
    }
}
