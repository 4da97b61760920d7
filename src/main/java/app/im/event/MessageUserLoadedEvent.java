package app.im.event;

import com.galbeto.message.bean.MessageUserBean;

/**
 * The profile of a chat partner was loaded.
 */
public final class MessageUserLoadedEvent {
    public final MessageUserBean user;

    public MessageUserLoadedEvent(MessageUserBean user) {
        this.user = user;
    }
}
