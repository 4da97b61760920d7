/*
 * Loads conversation rows from the IM manager into a ContactListPresenter. On success the
 * presenter's list is replaced wholesale by the result and the fragment is told loading is
 * complete. On failure the list is left untouched and only the fragment's load-more indicator is
 * finished.
 */
package app.messaging;

import app.im.ImManager;

import com.galnera.message.fragment.MessageContactFragment;
import com.galbeto.message.bean.MessageContactBean;

import java.util.List;

public final class ContactListLoadCallback implements ImManager.ContactsCallback {
    public final ContactListPresenter presenter;

    public ContactListLoadCallback(ContactListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        MessageContactFragment messageContactFragment = (MessageContactFragment) presenter.view;
        messageContactFragment.finishLoadMore();
    }

    @Override
    public void onContacts(List<MessageContactBean> dbContactList) {
        presenter.contacts.clear();
        presenter.contacts.addAll(dbContactList);

        MessageContactFragment messageContactFragment = (MessageContactFragment) presenter.view;
        messageContactFragment.onLoadComplete();
    }
}
