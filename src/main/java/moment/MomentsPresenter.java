/*
 * Base presenter for moments. It holds a pull-refresh view and empty hook methods that the request
 * callbacks in this package call on success. Subclasses override the hooks they need, and any hook
 * left alone ignores its result. voteMoment sends its own request and builds the vote record
 * locally once the server reports success.
 */
package moment;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.moment.bean.MomentCommentBean;
import com.galnera.moment.bean.MomentNotificationListBean;
import com.galnera.moment.bean.MomentsBean;
import com.galnera.moment.bean.MomentsCommentListBean;
import com.galnera.moment.bean.MomentsLikeListBean;
import com.galnera.moment.bean.MomentsListBean;
import com.galnera.moment.bean.MomentsVoteBean;

import app.ui.HttpHelper;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import app.user.api.UserApi;

import java.io.Serializable;
import java.util.HashMap;

import org.xutils.http.HttpMethod;

public class MomentsPresenter extends UserApi {
  /**
   * Every callback checks this for null before sending failure, error and finish, so it may be
   * left unset.
   */
  public PullRefreshCallback view;

  /**
   * `added` is true after a vote is added and false after one is removed.
   */
  public void onVoteChanged(boolean added, MomentsVoteBean momentsVoteBean) {
  }

  public void onNotificationsLoaded(MomentNotificationListBean momentNotificationListBean) {
  }

  public void onMomentsLoaded(MomentsListBean momentsListBean) {
  }

  public void onLoadingProgress(long total, long current) {
  }

  public void onMomentUpdated() {
  }

  public void onLikesLoaded(MomentsLikeListBean momentsLikeListBean) {
  }

  public void onCommentsLoaded(MomentsCommentListBean momentsCommentListBean) {
  }

  public void onCommentPosted(MomentCommentBean momentCommentBean) {
  }

  public void onMomentLoaded(MomentsBean momentsBean) {
  }

  public void onMomentDeleted(int momentId) {
  }

  public void onActionDone() {
  }

  // Adds the vote with POST, or removes it with DELETE
  public final void voteMoment(final int momentId, final boolean delete) {
    // A raw map: values are boxed Integers under string keys.
    HashMap params = new HashMap();
    // A momentId of 0 sends no momentID parameter at all.
    if (momentId != 0) {
      params.put("momentID", momentId);
    }
    // Both actions use one URL; only the HTTP method differs.
    HttpHelper.request2(delete ? HttpMethod.DELETE : HttpMethod.POST, "https://www.app-server.example/server/app/moment/vote/", params, new RequestCallback() {

      @Override
      public final void onFailure(BaseBean baseBean) {
        if (MomentsPresenter.this.view != null) {
          MomentsPresenter.this.view.onFailure(baseBean);
        }
      }

      @Override
      public final void onError(Throwable error) {
        if (MomentsPresenter.this.view != null) {
          MomentsPresenter.this.view.onError();
        }
      }

      @Override
      public final void onFinished() {
        if (MomentsPresenter.this.view != null) {
          MomentsPresenter.this.view.onFinished();
        }
      }

      @Override
      public final void onSuccess(Serializable serializable) {
        // The vote is built on the device from the request arguments, not from the reply.
        // createTime is the local clock in milliseconds.
        MomentsVoteBean momentsVoteBean = new MomentsVoteBean();
        momentsVoteBean.setCreateTime(System.currentTimeMillis());
        momentsVoteBean.setMomentID(momentId);
        momentsVoteBean.setUser(App.getCurrentUser());
        // The negation turns delete into added: a DELETE reports false, a POST reports true.
        MomentsPresenter.this.onVoteChanged(!delete, momentsVoteBean);
      }
    });
  }
}
