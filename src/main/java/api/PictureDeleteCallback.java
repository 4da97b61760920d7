package api;

import app.callback.RequestCallback;
import app.profile.listener.PictureRemoveCallback;

import com.galnera.library.bean.BaseBean;

/**
 * Result of deleting one album picture: success hands the picture id to the remove callback, which
 * drops it from the user; failure and error are shown by the photo screen, which also closes its
 * progress dialog when the request ends.
 */
public final class PictureDeleteCallback implements RequestCallback<BaseBean> {

    public final PictureRemoveCallback callback;
    public final String pictureId;

    public PictureDeleteCallback(PictureRemoveCallback callback, String pictureId) {
        this.callback = callback;
        this.pictureId = pictureId;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        callback.onRequestDone(pictureId);
    }

    @Override
    public void onFailure(BaseBean bean) {
        callback.activity.onFailure(bean);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.activity.onError();
    }

    @Override
    public void onFinished() {
        callback.activity.onFinished();
    }
}
