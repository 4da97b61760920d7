package presenter;

import com.galnera.moment.R;
import com.galnera.moment.activity.LikeActivity;
import com.galnera.moment.bean.MomentsLikeListBean;
import com.galnera.moment.bean.MomentsVoteBean;
import com.galnera.library.view.XRecyclerView;

import java.util.List;

import app.ui.UiUtils;

import moment.MomentsPresenter;

/**
 * Puts the pages of a moment's likes into LikeActivity: a refresh replaces the list, a later page
 * adds to it; a short page ends the paging.
 */
public final class LikeListPresenter extends MomentsPresenter {

    public final LikeActivity activity;

    public LikeListPresenter(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikesLoaded(MomentsLikeListBean bean) {
        List<MomentsVoteBean> votes = bean.getVotes();
        // loadingMore marks a refresh
        if (activity.loadingMore) {
            activity.likes.clear();
        }
        if (votes != null) {
            activity.likes.addAll(votes);
        }
        if (activity.likes.isEmpty()) {
            activity.progressView.showNoData();
        } else {
            activity.progressView.showContent();
        }
        if (votes == null || votes.size() < UiUtils.getInteger2(R.integer.pageSize_default_list)) {
            activity.recyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
        } else {
            activity.pageNum++;
            activity.recyclerView.setLoadState(XRecyclerView.LOAD_STATE_COMPLETE);
        }
        activity.recyclerView.notifyDataSetChanged();
    }
}
