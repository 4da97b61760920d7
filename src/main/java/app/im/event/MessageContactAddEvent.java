package app.im.event;

import com.galbeto.message.bean.MessageContactBean;

/**
 * A new conversation row was stored.
 */
public final class MessageContactAddEvent {
    public final MessageContactBean contact;

    public MessageContactAddEvent(MessageContactBean contact) {
        this.contact = contact;
    }
}
