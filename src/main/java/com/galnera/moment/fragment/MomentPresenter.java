/*
 * Receives feed pages and vote results and writes them straight into the fields of its
 * MomentFragment. A refresh, marked by the fragment's hasPendingLoad flag, either shows the empty
 * state or replaces the list, while other pages are appended or end paging.
 */
package com.galnera.moment.fragment;

import com.galnera.moment.bean.MomentsBean;
import com.galnera.moment.bean.MomentsListBean;
import com.galnera.moment.bean.MomentsVoteBean;

import moment.MomentsPresenter;

public final class MomentPresenter extends MomentsPresenter {
    public final MomentFragment fragment;

    public MomentPresenter(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMomentsLoaded(MomentsListBean data) {
        if (fragment.hasPendingLoad) {
            // An empty first page shows the no-data view and leaves the list and paging fields as
            // they were.
            if (data.getMoments() == null || data.getMoments().size() <= 0) {
                fragment.pc_root.showNoData();
                return;
            } else {
                fragment.pc_root.showContent();
                fragment.moments.clear();
            }
        } else {
            if (data.getMoments() == null || data.getMoments().size() <= 0) {
                // An empty later page sets load state 3 and leaves the cursor and page number
                // unchanged.
                fragment.mRecyclerView.setLoadState(3);
                return;
            }
        }

        fragment.nextIndex = data.getIndex();
        fragment.moments.addAll(data.getMoments());
        fragment.mRecyclerView.setLoadState(2);
        ++fragment.pageNum;
    }

    @Override public final void onVoteChanged(boolean upvote, MomentsVoteBean data) {
        for (MomentsBean moment : fragment.moments) {
            if (moment.getId() == data.getMomentID()) {
                moment.setVoted(upvote ? 1 : 0);
                // The count is adjusted locally rather than read from the reply, so for example 7
                // votes become 8 on an upvote and 6 on an undo.
                moment.setTotalVotes(upvote ? moment.getTotalVotes() + 1 :
                        moment.getTotalVotes() - 1);
                fragment.mRecyclerView.notifyDataSetChanged();
                break;
            }
        }
    }
}
