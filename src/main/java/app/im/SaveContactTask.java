/*
 * A Runnable that stores one conversation row through the repository's static contact DAO and then
 * posts MessageContactAddEvent carrying that same bean on the default EventBus.
 */
package app.im;

import com.galbeto.message.bean.MessageContactBean;

import org.greenrobot.eventbus.EventBus;

import app.im.event.MessageContactAddEvent;

/**
 * Stores a new conversation row and tells the conversation list.
 */
public final class SaveContactTask implements Runnable {
    public final MessageRepository repository;
    public final MessageContactBean contact;

    public SaveContactTask(MessageRepository repository, MessageContactBean contact) {
        this.repository = repository;
        this.contact = contact;
    }

    @Override
    public final void run() {
        // insertOrReplace overwrites a row with the same key, and it runs before the post so
        // subscribers that reread the table find the row.
        MessageRepository.getContactDao().insertOrReplace(contact);
        EventBus.getDefault().post(new MessageContactAddEvent(contact));
    }
}
