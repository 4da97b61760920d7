/*
 * Runnable that hands a contact list to a ContactsCallback, letting sendAndCollect deliver results
 * on the main thread.
 */
package app.im;

import java.util.List;

public final class NotifyContactsTask implements Runnable {
    public final ImManager.ContactsCallback callback;
    public final List contacts;

    public NotifyContactsTask(ImManager.ContactsCallback contactsCallback, List list) {
        this.callback = contactsCallback;
        this.contacts = list;
    }

    @Override
    public final void run() {
        this.callback.onContacts(this.contacts);
    }
}
