/*
 * Reports a request whose reply body is not read. Success calls owner.onRequestDone with the key
 * fixed at construction, so one class can serve several requests that are told apart by key.
 * Failure, error and finish go to owner.listener when it is set.
 */
package app.profile.api;

import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;

import java.io.Serializable;

/**
 * The raw RequestCallback type lets onSuccess accept any Serializable reply.
 */
public final class ProfileLoadCallback implements RequestCallback {

    public final ProfileApi owner;
    public final String key;

    public ProfileLoadCallback(ProfileApi api, String key) {
        owner = api;
        this.key = key;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (owner.listener != null)
            owner.listener.onFailure(baseBean);
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        owner.onRequestDone(key);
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
