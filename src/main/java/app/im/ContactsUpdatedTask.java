package app.im;

import android.text.TextUtils;

import com.galbeto.message.bean.MessageContactBean;

import org.greenrobot.eventbus.EventBus;

import app.event.ConversationsChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the conversations the server listed, so the list shows them from the database next time,
 * and publishes the stored conversations.
 */
public final class ContactsUpdatedTask implements Runnable {
    public final List<MessageContactBean> contacts;

    public ContactsUpdatedTask(List<MessageContactBean> contacts) {
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        List<MessageContactBean> rows = new ArrayList<>();
        for (MessageContactBean contact : contacts) {
            if (!TextUtils.isEmpty(contact.getId())) {
                rows.add(contact);
            }
        }
        MessageRepository.getContactDao().insertOrReplaceInTx(rows);
        EventBus.getDefault().post(new ConversationsChangedEvent(MessageRepository.loadConversations()));
    }
}
