/*
 * Keeps BlockMemberActivity's blockedUsers in step with server replies: onBlockChanged drops the
 * user whose id equals pendingText, and onBlockResult replaces or appends a page of blocks,
 * raising pageNum by one per page taken in.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.BlockMemberActivity;
import com.galnera.profile.bean.BlockUserResult;

import java.util.ArrayList;
import java.util.Iterator;

import app.profile.api.ProfileApi;

/**
 * Handle the blocked list and unblock results.
 */

public final class BlockMemberCallback extends ProfileApi {
    public BlockMemberActivity activity;

    public BlockMemberCallback(BlockMemberActivity activity) {
        this.activity = activity;
    }

    @Override public void onBlockChanged(boolean status) {

        // Removal goes through the list, not the iterator, so the loop must break right after;
        // another next() would throw ConcurrentModificationException.
        Iterator<UserBean> it = activity.blockedUsers.iterator();
        ArrayList<UserBean> data = activity.blockedUsers;
        while (it.hasNext()) {
            UserBean u = it.next();
            if (u.getId().equals(activity.pendingText)) {
                data.remove(u);
                BlockMemberActivity.getRecyclerView(activity).notifyDataSetChanged();
                break;
            }
        }
        if (data.size() <= 0) {
            BlockMemberActivity.getProgressRoot(activity).showNoData();
        }
    }

    @Override public void onBlockResult(BlockUserResult result) {
        // With loadingMore true the list is cleared and refilled; an empty or null page shows no
        // data and keeps the old list.
        if (activity.loadingMore) {
            if (result.getBlocks() != null && result.getBlocks().size() > 0) {
                BlockMemberActivity.getProgressRoot(activity).showContent();
                activity.blockedUsers.clear();
            } else {
                BlockMemberActivity.getProgressRoot(activity).showNoData();
                return;
            }
        } else if (result.getBlocks() == null || result.getBlocks().size() <= 0) {
            BlockMemberActivity.getRecyclerView(activity).setLoadState(3);
            return;
        }
        activity.blockedUsers.addAll(result.getBlocks());
        BlockMemberActivity.getRecyclerView(activity).setLoadState(2);
        activity.pageNum++;
    }
}
