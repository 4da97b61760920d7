/*
 * Runnable wrapper that closes the manager's XMPP connection when run.
 */
package app.im;

public final class DisconnectTask implements Runnable {
    public final ImManager manager;

    public DisconnectTask(ImManager imManager) {
        this.manager = imManager;
    }

    @Override
    public final void run() {
        this.manager.disconnect();
    }
}
