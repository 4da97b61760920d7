package viewme;

import com.galnera.connection.R;
import com.galnera.connection.activity.ViewMeActivity;
import com.galnera.connection.bean.ViewmeResultBean;
import com.galnera.library.bean.UserBean;

import java.util.List;

import app.ui.UiUtils;

/**
 * Puts the pages of my visitors into ViewMeActivity: a refresh replaces the list, a later page adds
 * to it; a short page ends the paging.
 */
public final class ViewMeRequester {

    public final ViewMeActivity activity;

    public ViewMeRequester(ViewMeActivity activity) {
        this.activity = activity;
    }

    public void onVisitorsLoaded(ViewmeResultBean bean) {
        List<UserBean> visitors = bean.getVisitors();
        // loadingMore marks a refresh
        if (activity.loadingMore) {
            activity.visitorList.clear();
        }
        if (visitors != null) {
            activity.visitorList.addAll(visitors);
        }
        if (activity.visitorList.isEmpty()) {
            activity.progressView.showNoData();
        } else {
            activity.progressView.showContent();
        }
        if (visitors == null || visitors.size() < UiUtils.getInteger2(R.integer.pageSize_default_redRot_list)) {
            activity.recyclerView.setLoadState(3);
        } else {
            activity.pageNum++;
            activity.recyclerView.setLoadState(2);
        }
    }
}
