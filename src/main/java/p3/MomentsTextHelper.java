package p3;

import com.galnera.library.bean.BaseBean;
import com.galnera.moment.activity.PostMomentsActivity;

import org.greenrobot.eventbus.EventBus;

import callback.PullRefreshCallback;

import moment.MomentsPresenter;

import momentevent.PostMomentsOkEvent;

/**
 * Hears the upload of a new moment for PostMomentsActivity: the loading dialog follows the
 * progress; once posted, the feed is told and the screen closes; a failure closes the dialog,
 * shows why and keeps the draft.
 */
public final class MomentsTextHelper extends MomentsPresenter {

    public PostMomentsActivity activity;

    public MomentsTextHelper(PostMomentsActivity postMomentsActivity) {
        this.activity = postMomentsActivity;
        view = new PullRefreshCallback() {
            @Override
            public void onFailure(BaseBean bean) {
                activity.onFailure(bean);
            }

            @Override
            public void onError() {
                activity.onError();
            }

            @Override
            public void onFinished() {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onLoadingProgress(long total, long current) {
        if (activity.loadingDialog != null && total > 0) {
            activity.loadingDialog.setProgress((int) (current * 100 / total));
        }
    }

    @Override
    public void onMomentUpdated() {
        EventBus.getDefault().post(new PostMomentsOkEvent());
        activity.finish();
    }
}
