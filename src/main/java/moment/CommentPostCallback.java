package moment;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.moment.bean.MomentCommentBean;

import app.callback.RequestCallback;

import java.io.Serializable;

/**
 * Handles the reply to posting a comment on a moment. Failure, error and finish go to the
 * presenter's view when it is set. A non-null returned comment first gets the current app user as
 * its author and is then passed to onCommentPosted.
 */
public final class CommentPostCallback implements RequestCallback<MomentCommentBean> {

    public final MomentsPresenter presenter;

    public CommentPostCallback(MomentsPresenter momentsPresenter) {
        this.presenter = momentsPresenter;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (presenter.view != null) {
            presenter.view.onFailure(baseBean);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (presenter.view != null) {
            presenter.view.onError();
        }
    }

    @Override
    public final void onFinished() {
        if (presenter.view != null) {
            presenter.view.onFinished();
        }
    }

    @Override
    public final void onSuccess(MomentCommentBean momentCommentBean) {
        // A null reply is ignored, so onCommentPosted never receives null from here.
        if (momentCommentBean != null) {
            // The author is filled in locally, so the presenter sees it whatever user the reply
            // carried.
            momentCommentBean.setUser(App.getCurrentUser());
            presenter.onCommentPosted(momentCommentBean);
        }
    }
}
