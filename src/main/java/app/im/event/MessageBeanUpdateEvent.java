package app.im.event;

import com.galbeto.message.bean.MessageBean;

/**
 * A stored message changed, such as its send state or server id.
 */
public final class MessageBeanUpdateEvent {
    public final MessageBean bean;

    public MessageBeanUpdateEvent(MessageBean bean) {
        this.bean = bean;
    }
}
