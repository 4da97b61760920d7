/*
 * On success, tells the owner through onSettingsSaved, ignoring the reply body. Failure, error and
 * finish go to owner.listener when it is set.
 */
package app.profile.api;

import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;

public final class ProfileSettingsCallback implements RequestCallback<BaseBean> {

    public final ProfileApi owner;

    public ProfileSettingsCallback(ProfileApi api) {
        this.owner = api;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (owner.listener != null)
            owner.listener.onFailure(baseBean);
    }

    @Override
    public final void onSuccess(BaseBean baseBean) {
        // The saved values are not read back; the hook only signals that the request succeeded.
        owner.onSettingsSaved();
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
