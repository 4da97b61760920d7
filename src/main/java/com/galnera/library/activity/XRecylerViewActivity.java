/*
 * Base for list screens built on XRecyclerView with pull-to-refresh and load-more. Subclasses
 * supply the list and an optional progress view in initViews. initStatusBar then shows loading and
 * calls onRecycle. The request callbacks close whichever refresh or load-more is running and show
 * an error view only for an empty list. An EventBus subscription calls onRecycle again after
 * re-login when the list is empty.
 */
package com.galnera.library.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.recylerview.WrapContentLinearLayoutManager;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import event.ReLoginEvent;

import holder.ItemListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.ToastUtils;

public abstract class XRecylerViewActivity extends TopActivity implements ItemListener {

    public XRecyclerView recyclerView;
    public ProgressCombineView progressView;
    /**
     * Cleared in onFinished; onFailure and onError show the error view only while it is true.
     */
    public boolean loadingMore;

    public abstract void beforeViewInit();

    public abstract XRecyclerView createRecyclerView();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so all setup hooks have already run; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(RecyclerView parent, int i) {
    }

    @Override
    public void onFinished() {
        dismissProgressDialog();
        if (loadingMore) {
            loadingMore = false;
        }
        // Only the active state is closed, so a finished request never ends a refresh or load-more
        // that was not running.
        if (((SmartRefreshLayout) recyclerView.getRefreshLayout()).isRefreshing()) {
            recyclerView.finishRefresh();
        }
        if (((SmartRefreshLayout) recyclerView.getRefreshLayout()).isLoading()) {
            recyclerView.finishLoadMore(true);
        }
    }

    /**
     * After the base toast handling, the active refresh or load-more is closed as failed. The
     * error view is shown only when a progress view exists, loadingMore is set and the list has no
     * items.
     */
    @Override
    public final void onFailure(BaseBean response) {
        super.onFailure(response);
        if (((SmartRefreshLayout) recyclerView.getRefreshLayout()).isRefreshing()) {
            recyclerView.finishRefresh(false);
        } else if (((SmartRefreshLayout) recyclerView.getRefreshLayout()).isLoading()) {
            recyclerView.finishLoadMore(false);
        }
        ProgressCombineView progressCombineView = progressView;
        if (progressCombineView == null || !loadingMore || recyclerView.getItemCount() > 0) {
            return;
        }
        progressCombineView.showError();
    }

    @Override
    public final void onError() {
        // Applies the same closing and error-view rule as onFailure, without a toast.
        ToastUtils.cancelToast();
        if (((SmartRefreshLayout) recyclerView.getRefreshLayout()).isRefreshing()) {
            recyclerView.finishRefresh(false);
        } else if (((SmartRefreshLayout) recyclerView.getRefreshLayout()).isLoading()) {
            recyclerView.finishLoadMore(false);
        }
        ProgressCombineView progressCombineView = progressView;
        if (progressCombineView == null || !loadingMore || recyclerView.getItemCount() > 0) {
            return;
        }
        progressCombineView.showError();
    }

    /**
     * Runs last in BaseActivity.onCreate, after initViews has created progressView, so the loading
     * state and the first onRecycle come once the list is wired up.
     */
    @Override
    public final void initStatusBar() {
        super.initStatusBar();
        ProgressCombineView progressCombineView = progressView;
        if (progressCombineView != null) {
            progressCombineView.showLoading();
        }
        onRecycle();
    }

    @Override
    public void initViews() {
        // beforeViewInit runs before the list is created; the list then gets a wrap-content linear
        // layout and this activity as its pull listener.
        beforeViewInit();
        recyclerView = createRecyclerView();
        progressView = createProgressView();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activityRef));
        recyclerView.setPull2RefreshListener(this);
    }

    public abstract ProgressCombineView createProgressView();

    /**
     * Delivered on the main thread; onRecycle runs again only when the list exists and has no
     * items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginSucessEvent(ReLoginEvent reLoginEvent) {
        if (recyclerView != null) {
            if (recyclerView.getItemCount() <= 0) {
                onRecycle();
            }
        }
    }
}
