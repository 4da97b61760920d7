/*
 * Passes the outcome of a moment comment-list request to a MomentsPresenter. Failure, error and
 * finish reach the presenter's view only when the view is set. A success always goes to
 * onCommentsLoaded, even when no view is attached.
 */
package moment;

import com.galnera.library.bean.BaseBean;
import com.galnera.moment.bean.MomentsCommentListBean;

import app.callback.RequestCallback;

import java.io.Serializable;

public final class CommentListCallback implements RequestCallback<MomentsCommentListBean> {

    public final MomentsPresenter presenter;

    public CommentListCallback(MomentsPresenter momentsPresenter) {
        this.presenter = momentsPresenter;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        // With a null view the event is dropped, and nothing is queued for a later view.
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
    public final void onSuccess(MomentsCommentListBean momentsCommentListBean) {
        presenter.onCommentsLoaded(momentsCommentListBean);
    }
}
