/*
 * Reports the result of removing one conversation through the IM manager. On success the row is
 * removed from the presenter's list and the fragment redrawn, both posted to App.mainHandler
 * instead of run on the calling thread. If the row is already gone, the list stays unchanged but
 * is still redrawn. On failure a request-error toast is shown and the list is kept.
 */
package app.messaging;

import app.im.ImManager;
import app.ui.ToastUtils;

import com.galnera.library.application.App;
import com.galnera.message.fragment.MessageContactFragment;
import com.galbeto.message.bean.MessageContactBean;

public final class ContactRemoveCallback implements ImManager.ResultCallback {
    public final MessageContactBean contact;
    public final ContactListPresenter presenter;

    public ContactRemoveCallback(ContactListPresenter presenter, MessageContactBean contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onSuccess() {
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                presenter.contacts.remove(contact);

                MessageContactFragment contactFragment = (MessageContactFragment) presenter.view;
                contactFragment.updateProgressState();
            }
        });
    }

    @Override
    public void onFailure() {
        ToastUtils.showRequestError();
    }
}
