package app.im.event;

import com.galbeto.message.bean.MessageContactBean;

/**
 * A conversation row moved to a newer message.
 */
public final class MessageContactUpdateEvent {
    public final MessageContactBean contact;

    public MessageContactUpdateEvent(MessageContactBean contact) {
        this.contact = contact;
    }
}
