package presenter;

import com.galnera.moment.R;
import com.galnera.moment.activity.NotificationActivity;
import com.galnera.moment.bean.MomentNotificationBean;
import com.galnera.moment.bean.MomentNotificationListBean;
import com.galnera.library.view.XRecyclerView;

import java.util.List;

import app.ui.UiUtils;

import moment.MomentsPresenter;

/**
 * Puts the pages of moment notifications into NotificationActivity: a refresh replaces the list, a
 * later page adds to it; the reply's minCreateTime is the cursor of the next page, and a short
 * page ends the paging.
 */
public final class NotificationPresenter extends MomentsPresenter {

    public final NotificationActivity activity;

    public NotificationPresenter(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotificationsLoaded(MomentNotificationListBean bean) {
        List<MomentNotificationBean> list = bean.getMomentNotifications();
        // loadingMore marks a refresh
        if (activity.loadingMore) {
            activity.notifications.clear();
        }
        if (list != null) {
            activity.notifications.addAll(list);
        }
        if (activity.notifications.isEmpty()) {
            activity.progressView.showNoData();
        } else {
            activity.progressView.showContent();
        }
        activity.minCreateTime = bean.getMinCreateTime();
        if (list == null || list.size() < UiUtils.getInteger2(R.integer.pageSize_default_redRot_list)) {
            activity.recyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
        } else {
            activity.recyclerView.setLoadState(XRecyclerView.LOAD_STATE_COMPLETE);
        }
        activity.recyclerView.notifyDataSetChanged();
    }
}
