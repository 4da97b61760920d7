package app.messaging;

/**
 * The conversation list as ContactListPresenter and MessageContactAdapter see it.
 */
public interface ContactHost {
    /**
     * Loads the conversations older than the last one shown.
     */
    void onLoadMore();
}
