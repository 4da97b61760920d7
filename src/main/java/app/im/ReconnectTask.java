/*
 * Runnable that sets state 1 and starts connectWithRetry from attempt 0 with no pending request,
 * without checking the current connection first.
 */
package app.im;

public final class ReconnectTask implements Runnable {
    public final ImManager manager;

    public ReconnectTask(ImManager imManager) {
        this.manager = imManager;
    }

    @Override
    public final void run() {
        ImManager m = this.manager;
        m.setState(1);
        m.connectWithRetry(0, null);
    }
}
