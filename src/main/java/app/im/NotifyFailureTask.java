/*
 * Runnable that calls onFailure; sendAndCollect posts it for a missing reply, a missing contact
 * list or an error reply.
 */
package app.im;

public final class NotifyFailureTask implements Runnable {
    public final ImManager.ContactsCallback callback;

    public NotifyFailureTask(ImManager.ContactsCallback contactsCallback) {
        this.callback = contactsCallback;
    }

    @Override
    public final void run() {
        this.callback.onFailure();
    }
}
