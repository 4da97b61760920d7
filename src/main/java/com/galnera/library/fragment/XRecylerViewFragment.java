/*
 * Base fragment for list screens built on XRecyclerView with pull-to-refresh and load-more.
 * initData asks the subclass for the list and progress views, and onViewReady shows loading and
 * calls onRecycle for the first load. Request callbacks close whichever refresh or load-more is
 * running. While hasPendingLoad is set and the list is empty, they also switch the progress view
 * to its error state. The fragment is registered with the default EventBus from attach to detach,
 * so a re-login event can reload an empty list.
 */
package com.galnera.library.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.recylerview.WrapContentLinearLayoutManager;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import holder.ItemListener;

import app.ui.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import event.ReLoginEvent;

public abstract class XRecylerViewFragment extends BaseFragment implements ItemListener {
    public XRecyclerView recyclerView;
    public ProgressCombineView progressView;

    /**
     * Gates the error state in onFailure and onError. onFinished clears it, so only a request
     * finishing while it is still set can show the error view.
     */
    public boolean hasPendingLoad;
    public abstract XRecyclerView createRecyclerView();
    public abstract ProgressCombineView createProgressView();
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginSucessEvent(ReLoginEvent baseBean) {
        // Reloads only while the list is empty, so a re-login does not refetch a screen that
        // already has items.
        if (recyclerView != null && recyclerView.getItemCount() <= 0) {
            onRecycle();
        }
    }
    
    @Override
    public void initData() {
        // Must run before initListeners, which BaseFragment calls next, because that method
        // dereferences recyclerView.
        this.recyclerView = createRecyclerView();
        this.progressView = createProgressView();
        
        initLayoutManager();
    }
    
    @Override
    public final void onFailure(BaseBean baseBean) {
        super.onFailure(baseBean);
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) recyclerView.getRefreshLayout();
        // Refresh and load-more are checked with else-if, so at most one is closed as failed here.
        if (mRefreshLayout.isRefreshing()) {
            recyclerView.finishRefresh(false);
        } else if (mRefreshLayout.isLoading()) {
            recyclerView.finishLoadMore(false);
        }

        if (null != progressView) {
            if (hasPendingLoad) {
                if (recyclerView.getItemCount() <= 0) {
                    progressView.showError();
                }
            }
        }
    }
    
    @Override
    public final void onError() {
        ToastUtils.showRequestError();
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) recyclerView.getRefreshLayout();
        if (mRefreshLayout.isRefreshing()) {
            recyclerView.finishRefresh(false);
        } else if (mRefreshLayout.isLoading()) {
            recyclerView.finishLoadMore(false);
        }
        
        if (null != progressView) {
            if (hasPendingLoad) {
                if (recyclerView.getItemCount() <= 0) {
                    progressView.showError();
                }
            }
        }
    }
    
    @Override
    public final void onFinished() {
        if (hasPendingLoad) {
            hasPendingLoad = false;
        }
        
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) recyclerView.getRefreshLayout();
        if (mRefreshLayout.isRefreshing()) {
            recyclerView.finishRefresh();
        }
        // Unlike the failure paths, refresh and load-more are checked separately here, and both
        // are closed as successful.
        if (mRefreshLayout.isLoading()) {
            recyclerView.finishLoadMore(true);
        }
    }
    
    @Override
    public void onViewReady() {
        if (progressView != null) {
            progressView.showLoading();
        }
        onRecycle();
        
    }
    
    @Override
    public void initListeners() {
        recyclerView.setPull2RefreshListener(this);
    }
    
    public void initLayoutManager() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
    }
    
    @Override
    public void onBind(RecyclerView recyclerView, int postion) {
    
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach; the @Subscribe handler is delivered on the main
        // thread.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
    
    
}
