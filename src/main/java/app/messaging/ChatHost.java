package app.messaging;

import androidx.recyclerview.widget.RecyclerView;

import holder.ItemListener;

/**
 * The chat screen as ChatPresenter sees it. Pulling the list down shows older history; the chat has
 * no load-more at the bottom.
 */
public interface ChatHost extends ItemListener {
    void onDataEmpty();

    void onLoadMore();

    void onRefreshFinished();

    void onScrolled(RecyclerView recyclerView, int distance);

    @Override
    default void onRecycle() {
        onLoadMore();
    }

    @Override
    default void onClear() {
    }
}
