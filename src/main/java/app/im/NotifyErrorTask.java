/*
 * Runnable that calls onFailure; sendAndCollect posts it when an exception occurs.
 */
package app.im;

public final class NotifyErrorTask implements Runnable {
    public final ImManager.ContactsCallback callback;

    public NotifyErrorTask(ImManager.ContactsCallback contactsCallback) {
        this.callback = contactsCallback;
    }

    @Override
    public final void run() {
        this.callback.onFailure();
    }
}
