package app.im;

import com.galbeto.message.bean.MessageContactBean;

import org.greenrobot.eventbus.EventBus;

import app.im.event.MessageContactUpdateEvent;

/**
 * Tells the conversation list that a stored conversation moved to a newer message.
 */
public final class UpdateContactTask implements Runnable {
    public final MessageContactBean contact;

    public UpdateContactTask(MessageContactBean contact) {
        this.contact = contact;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new MessageContactUpdateEvent(contact));
    }
}
