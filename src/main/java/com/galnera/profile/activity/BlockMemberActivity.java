/*
 * A paged list of the users the current member has blocked. Pages are posted to the server with a
 * page number and the configured page size, and the reply is parsed as BlockUserResult and handed
 * to BlockResultCallback wrapping the presenter. initData must run before initListeners, because
 * initListeners attaches the click handler to the adapter created there. The retry button and
 * onRecycle reload from the first page.
 */
package com.galnera.profile.activity;

import com.galnera.library.activity.XRecylerViewActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.galnera.profile.R;
import com.galnera.profile.adapter.BlockListAdapter;
import com.galnera.profile.bean.BlockUserResult;

import app.profile.api.BlockResultCallback;
import app.profile.listener.BlockMemberCallback;
import app.ui.HttpHelper;
import app.ui.UiUtils;

import callback.LoadStateListener;

import java.util.ArrayList;
import java.util.HashMap;

@TransLayout(layoutId = "activity_block_list")
public class BlockMemberActivity extends XRecylerViewActivity {
    //@formatter:off
    @TransView private ProgressCombineView pc_root;
    @TransView private XRecyclerView mRecyclerView;
    //@formatter:on


    public BlockMemberCallback presenter;
    /**
     * Sends the unblock of a row's user; made on the first tap of a row's button.
     */
    public BlockMemberCallback blockRequest;
    public BlockListAdapter adapter;
    /**
     * Backing list shared with the adapter, so the adapter shows whatever the callback puts here.
     */
    public final ArrayList blockedUsers = new ArrayList<>();
    /**
     * Page to request next. It is reset to 1 whenever loadingMore is set.
     */
    public int pageNum = 1;
    public String pendingText;

    @Override
    public final ProgressCombineView createProgressView() {
        return pc_root;
    }

    @Override
    public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public final void beforeViewInit() {
        setTitleText(R.string.label_block_member);
    }

    public static final int ZERO_VALUE = 0;

    /**
     * Reloads using the current pageNum without forcing page 1.
     */
    @Override
    public final void onClear() {
        loadBlockedUsers();
    }

    @Override
    public final void onRecycle() {
        // Setting the flag makes loadBlockedUsers reset to page 1. Nothing in this class clears it
        // again.
        loadingMore = true;
        loadBlockedUsers();
    }

    public final void loadBlockedUsers() {
        if (loadingMore) {
            pageNum = 1;
        }
        if (presenter == null) {
            presenter = new BlockMemberCallback(this);
        }
        HashMap<String, Object> params = new HashMap<>();
        // A pageNum of 0 leaves the page out of the request entirely.
        if (pageNum != 0) {
            params.put("pageNum", pageNum);
        }
        // Page size goes out as a string, while pageNum goes out as an Integer.
        params.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_list));
        HttpHelper.post2("https://www.app-backend.example/server/app/user/block", params, BlockUserResult.class,
                new BlockResultCallback(presenter));
    }

    @Override
    public final void initData() {
        // The adapter is given the same list instance that later loads fill.
        adapter = new BlockListAdapter(activityRef, blockedUsers);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void initListeners() {
        if (presenter == null) {
            presenter = new BlockMemberCallback(this);
        }
        // Re-points the presenter at this activity, including one created earlier by
        // loadBlockedUsers.
        presenter.activity = this;
        presenter.listener = this;
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public void onButtonClick() {

            }

            @Override
            public void onRetry() {
                // Retry reloads from page 1.
                onRecycle();
            }
        }, false);

        // Needs the adapter built in initData.
        adapter.clickListener = new BlockClickHandler();
    }

    /**
     * The rows' link back to this activity: a row's unblock button reaches the activity through it.
     */
    public class BlockClickHandler implements BlockListAdapter.BlockClickListener {
        /**
         * Lets row code reach the enclosing activity instance.
         */
        public final BlockMemberActivity activity = BlockMemberActivity.this;
    }

    /**
     * Static accessors that let the list callback reach the private views.
     */
    public static XRecyclerView getRecyclerView(BlockMemberActivity activity) {
        // Returns the list view of the given activity.
        return activity.mRecyclerView;
    }

    public static ProgressCombineView getProgressRoot(BlockMemberActivity activity) {
        return activity.pc_root;
    }
}
