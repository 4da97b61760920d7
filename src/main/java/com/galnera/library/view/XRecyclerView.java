/*
 * Builds its view tree in code: a SmartRefreshLayout filling this frame, the RecyclerView filling
 * that, and a StateText serving as both header and footer. Refresh, load-more and scroll events
 * all go to the one ItemListener set through setPull2RefreshListener. The other public methods
 * pass straight through to the RecyclerView or the refresh layout. The refresh layout stays in its
 * refreshing or loading state until finishRefresh or finishLoadMore is called, and setLoadState
 * then says whether more pages may follow.
 */
package com.galnera.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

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
    /**
     * Stays null until setPull2RefreshListener is called; events that arrive before then are
     * dropped.
     */
    private ItemListener listener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        // Header and footer are separate instances; the flag picks which set of strings each one
        // shows.
        refreshLayout.setRefreshHeader(new StateText(context, true));
        refreshLayout.setRefreshFooter(new StateText(context, false));
        recyclerView = new RecyclerView(context);
        // Turns off the edge glow, since pulls past either end belong to the refresh layout.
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
                    // dy is positive when the list moves toward its end and negative toward its
                    // start. RecyclerView also reports 0 after a layout change.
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
        // Also gives 0 when an adapter is set but empty.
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
        // Animates the header as if pulled, which reaches the refresh listener above and so calls
        // onRecycle.
        refreshLayout.autoRefresh();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * success decides whether StateText.onFinish shows the finished or the failed text.
     */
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
        // A value other than the two constants leaves the no-more-data flag as it is.
        if (state == LOAD_STATE_NO_MORE) {
            refreshLayout.setNoMoreData(true);
        } else if (state == LOAD_STATE_COMPLETE) {
            refreshLayout.setNoMoreData(false);
        }
        // Runs for every state, so the adapter is always told its data changed.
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

    /**
     * The header and the footer: one line telling the state of the pull (srl_header_* and
     * srl_footer_* strings), "No more data" at the end of the list.
     */
    static final class StateText extends SimpleComponent implements RefreshHeader, RefreshFooter {
        /**
         * Fixed at construction. Only the footer ever shows the no-more-data text.
         */
        private final boolean header;
        private final TextView text;
        /**
         * Set through setNoMoreData. The header keeps the flag too, but show ignores it there.
         */
        private boolean noMoreData;

        StateText(Context context, boolean header) {
            super(context, null, 0);
            this.header = header;
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(13);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Starts on the pulling text, which comes from the last branch of show.
            show(RefreshState.None);
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            // The refresh layout calls this on each move between states, so the text follows the
            // pull.
            show(newState);
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            // While there is no more data, the footer keeps its "nothing" text instead of the
            // finished or failed text.
            if (!noMoreData) {
                text.setText(header ? (success ? R.string.srl_header_finish : R.string.srl_header_failed)
                        : (success ? R.string.srl_footer_finish : R.string.srl_footer_failed));
            }
            // The refresh layout waits this many milliseconds before closing, which keeps the
            // result text visible.
            return 300;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            // Returning true tells the refresh layout this footer handles the no-more-data state.
            // show redraws the text right away.
            this.noMoreData = noMoreData;
            show(RefreshState.None);
            return true;
        }

        private void show(RefreshState state) {
            // The order of these checks matters: no-more-data comes first for the footer, and a
            // finishing state matches no branch, so it keeps the text onFinish set.
            if (!header && noMoreData) {
                text.setText(R.string.srl_footer_nothing);
            } else if (state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
                text.setText(R.string.srl_header_refreshing);
            } else if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
                text.setText(R.string.srl_footer_loading);
            } else if (state == RefreshState.ReleaseToRefresh) {
                text.setText(R.string.srl_header_release);
            } else if (state == RefreshState.ReleaseToLoad) {
                text.setText(R.string.srl_footer_release);
            } else if (!state.isFinishing) {
                text.setText(header ? R.string.srl_header_pulling : R.string.srl_footer_pulling);
            }
        }
    }
}
