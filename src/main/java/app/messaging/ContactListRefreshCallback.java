/*
 * Merges a refreshed batch of conversations from the IM manager into a ContactListPresenter's
 * list. A null or empty batch leaves the list as it is and shows the load-finished state.
 * Otherwise every stored row whose id appears in the batch is dropped and the whole batch is
 * appended, so refreshed rows end up after the untouched ones. Failure only finishes the
 * fragment's refresh indicator.
 */
package app.messaging;

import app.im.ImManager;

import com.galnera.message.fragment.MessageContactFragment;
import com.galbeto.message.bean.MessageContactBean;

import java.util.ArrayList;
import java.util.List;

public final class ContactListRefreshCallback implements ImManager.ContactsCallback {
    public final ContactListPresenter presenter;

    public ContactListRefreshCallback(ContactListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        MessageContactFragment contactFragment = (MessageContactFragment) presenter.view;
        contactFragment.finishRefresh();
    }

    @Override
    public void onContacts(List<MessageContactBean> messageContactBeans) {
        if (messageContactBeans == null || messageContactBeans.size() <= 0) {
            MessageContactFragment contactFragment = (MessageContactFragment) presenter.view;
            contactFragment.showLoadFinished();
        } else {
            List<MessageContactBean> tempList = new ArrayList<>();
            for (MessageContactBean contactBean : messageContactBeans) {
                // tempList collects the matches so removal happens after the loops end, not inside
                // them. Example: stored [a, b] and batch [b', c] give [a, b', c].
                for (MessageContactBean dbContactBean : presenter.contacts) {
                    if (dbContactBean.getId().equals(contactBean.getId())) {
                        tempList.add(dbContactBean);
                    }
                }
            }
            presenter.contacts.removeAll(tempList);
            presenter.contacts.addAll(messageContactBeans);

            MessageContactFragment contactFragment = (MessageContactFragment) presenter.view;
            contactFragment.onLoadFailed();
        }
    }
}
