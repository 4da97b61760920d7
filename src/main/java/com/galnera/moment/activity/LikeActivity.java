/*
 * Lists the users who liked one moment, page by page. The moment id comes from the extra_moment_id
 * intent extra. loadLikes sends it with pageNum and the page size, and a LikeListCallback passes
 * the results to the lazily created LikeListPresenter. onRecycle marks a full reload so loadLikes
 * restarts at page 1; onClear fetches with whatever pageNum is current.
 */
package com.galnera.moment.activity;

import com.galnera.library.activity.XRecylerViewActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.galnera.moment.R;
import com.galnera.moment.adapter.LikeListAdapter;
import com.galnera.moment.bean.MomentsLikeListBean;

import app.ui.HttpHelper;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import presenter.LikeListPresenter;

import moment.LikeListCallback;

import callback.LoadStateListener;

@TransLayout(layoutId="activity_moment_like")
public class LikeActivity extends XRecylerViewActivity {
    @TransView
    private XRecyclerView mRecyclerView;
    @TransView
    private ProgressCombineView pc_root;

    /**
     * Backing list given to the adapter; this class never adds to it itself.
     */
    public final ArrayList likes = new ArrayList();
    public LikeListPresenter presenter;
    /**
     * Stays 0 without intent extras, and then the request leaves momentId out.
     */
    public int momentId;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Reset to 1 only when loadingMore is set; nothing in this class advances it.
     */
    public int pageNum = 1;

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
        setTitleText(R.string.label_likes);
    }

    @Override
    public final void initData() {
        if (getIntent() != null && getIntent().getExtras() != null)
            momentId = getIntent().getExtras().getInt("extra_moment_id");

        LikeListAdapter adapter = new LikeListAdapter(activityRef, likes);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void initListeners() {
        // The presenter is created once, here or in loadLikes, whichever runs first.
        if (presenter == null)
            presenter = new LikeListPresenter(this);
        presenter.view = this;
        pc_root.setButtonListener(new LoadStateListener(){

            @Override
            public void onRetry() {
                // Retry from the error view does a full reload.
                onRecycle();
            }

            @Override
            public void onButtonClick() {

            }
        }, false);
    }

    @Override
    public final void onClear() {
        loadLikes();
    }

    @Override
    public final void onRecycle() {
        loadingMore = true;
        loadLikes();
    }

    public final void loadLikes(){
        // loadingMore marks a full refresh, so paging restarts from page 1.
        if (loadingMore) {
            pageNum = 1;
        }
        if (presenter == null)
            presenter = new LikeListPresenter(this);
        HashMap<String, Object> map = new HashMap<>();
        if (momentId != 0) {
            map.put("momentID", momentId);
        }
        if (pageNum != 0) {
            // pageNum starts at 1 and is only ever reset to 1 here, so it is always sent.
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_list));
        HttpHelper.get2("https://api.example/server/app/moment/vote/", map, MomentsLikeListBean.class,
                new LikeListCallback(presenter));
    }
}
