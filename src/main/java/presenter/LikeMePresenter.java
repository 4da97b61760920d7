package presenter;

import com.galnera.connection.R;
import com.galnera.connection.bean.ConnectionResultBean;
import com.galnera.connection.fragment.LikeMeFragment;
import com.galnera.library.bean.UserBean;
import com.galnera.library.view.XRecyclerView;

import java.util.List;

import app.ui.UiUtils;

/**
 * Puts the pages of the users who liked me into LikeMeFragment: a refresh replaces the list, a later page adds to it; a
 * short page ends the paging.
 */
public final class LikeMePresenter {

    public final LikeMeFragment fragment;

    public LikeMePresenter(LikeMeFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageLoaded(ConnectionResultBean bean) {
        List<UserBean> users = bean.getUsers();
        // hasPendingLoad marks a refresh
        if (fragment.hasPendingLoad) {
            fragment.items.clear();
        }
        if (users != null) {
            fragment.items.addAll(users);
        }
        if (fragment.items.isEmpty()) {
            fragment.progressView.showNoData();
        } else {
            fragment.progressView.showContent();
        }
        if (users == null || users.size() < UiUtils.getInteger2(R.integer.pageSize_default_redRot_list)) {
            fragment.recyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
        } else {
            fragment.pageNum++;
            fragment.recyclerView.setLoadState(XRecyclerView.LOAD_STATE_COMPLETE);
        }
    }
}
