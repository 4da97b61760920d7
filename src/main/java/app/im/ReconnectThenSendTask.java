/*
 * Sends a contacts query starting from id, connecting first when needed. If the manager is not
 * connected and authenticated, the request travels in a ReconnectContext and is sent once login
 * succeeds.
 */
package app.im;

public final class ReconnectThenSendTask implements Runnable {
    public final ImManager manager;
    public final long id;
    public final int count;
    public final ImManager.ContactsCallback callback;

    public ReconnectThenSendTask(ImManager imManager, long id, ImManager.ContactsCallback contactsCallback) {
        this.manager = imManager;
        this.id = id;
        // Count is always 16, since the constructor takes no count argument.
        this.count = 16;
        this.callback = contactsCallback;
    }

    @Override
    public final void run() {
        ImManager m = this.manager;
        if (!m.isConnectedAndAuthenticated()) {
            m.setState(1);
            m.connectWithRetry(0, new ReconnectContext(this));
        } else {
            ImManager.sendAndCollect(m, this.id, this.count, this.callback);
        }
    }
}
