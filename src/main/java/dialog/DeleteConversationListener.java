package dialog;

import android.view.View;

import com.galnera.message.fragment.MessageContactFragment;
import com.galbeto.message.bean.MessageContactBean;

import app.im.ImManager;
import app.im.SendStanzaTask;
import app.messaging.ContactRemoveCallback;

/**
 * Confirms deleting a conversation: the server deletes it (contact delete IQ), then the local rows
 * go and the list drops it.
 */
public final class DeleteConversationListener implements View.OnClickListener {
    public final MessageContactFragment fragment;
    public final MessageContactBean contact;

    public DeleteConversationListener(MessageContactFragment fragment, MessageContactBean contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        ImManager imManager = ImManager.getInstance();
        imManager.executor.submit(new SendStanzaTask(contact.getId(), new ContactRemoveCallback(fragment.presenter, contact)));
    }
}
