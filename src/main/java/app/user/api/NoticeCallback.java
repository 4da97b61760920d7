/*
 * Hands a fetched NoticeBean to the api's onNotice on success. Failure, error and finish are
 * ignored, so a failed notice request reports nothing.
 */
package app.user.api;

import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.NoticeBean;

public final class NoticeCallback implements RequestCallback<NoticeBean> {

    public final UserApi api;

    public NoticeCallback(app.notice.NoticeCallback api) {
        // app.notice.NoticeCallback is a UserApi, whose onNotice gets the result.
        this.api = api;
    }

    /**
     * Failures are dropped without notice.
     */
    @Override
    public final void onFailure(BaseBean baseBean) {

    }

    @Override
    public final void onSuccess(NoticeBean result) {
        api.onNotice(result);
    }

    @Override
    public final void onError(Throwable t) {

    }

    @Override
    public final void onFinished() {

    }
}
