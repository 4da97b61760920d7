package app.im.event;

import com.galbeto.message.bean.MessageBean;

/**
 * A new message was stored (sent or received).
 */
public final class MessageSavedEvent {
    public final MessageBean message;

    public MessageSavedEvent(MessageBean message) {
        this.message = message;
    }
}
