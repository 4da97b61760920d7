package com.galnera.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import holder.ItemListener;

/**
 * A list with pull to refresh and load more at its end: a RecyclerView inside a SmartRefreshLayout.
 * The listener hears onRecycle on a refresh, onClear on a load more and onBind(list, dy) on a scroll.
 */
public class XRecyclerView extends FrameLayout {

    /** A page came in and more may follow. */
    public static final int LOAD_STATE_COMPLETE = 2;

    /** The last page came in: load more stops until the next refresh. */
    public static final int LOAD_STATE_NO_MORE = 3;

    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private ItemListener listener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        refreshLayout.addView(recyclerView, new SmartRefreshLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(layout -> {
            if (listener != null) {
                listener.onRecycle();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (listener != null) {
                listener.onClear();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (listener != null) {
                    listener.onBind(view, dy);
                }
            }
        });
    }

    public void setPull2RefreshListener(ItemListener listener) {
        this.listener = listener;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public int getItemDecorationCount() {
        return recyclerView.getItemDecorationCount();
    }

    /** Items of the adapter; 0 without one. */
    public int getItemCount() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /** Shows the refresh and calls the listener's onRecycle. */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishRefresh(boolean success) {
        refreshLayout.finishRefresh(success);
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    public void finishLoadMore(boolean success) {
        refreshLayout.finishLoadMore(success);
    }

    /**
     * After a page: LOAD_STATE_COMPLETE lets load more go on, LOAD_STATE_NO_MORE stops it. The
     * list is redrawn with the items the caller has put in the adapter's data.
     */
    public void setLoadState(int state) {
        if (state == LOAD_STATE_NO_MORE) {
            refreshLayout.setNoMoreData(true);
        } else if (state == LOAD_STATE_COMPLETE) {
            refreshLayout.setNoMoreData(false);
        }
        notifyDataSetChanged();
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void setEnableFooterFollowWhenNoMoreData(boolean enable) {
        refreshLayout.setEnableFooterFollowWhenNoMoreData(enable);
    }
}
