package app.event;

import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.dao.MessageBeanDao;

import app.im.MessageRepository;

import java.util.List;

/**
 * Posted with the stored conversations whenever they change. showRedPoint is the number of unread
 * messages over all of them (what the Messages tab badge shows).
 */
public class ConversationsChangedEvent {

    public final List<MessageContactBean> contacts;
    public final long showRedPoint;

    public ConversationsChangedEvent(List<MessageContactBean> contacts) {
        this.contacts = contacts;
        long unread = 0;
        if (contacts != null) {
            for (MessageContactBean bean : contacts) {
                // Counted as the conversation list counts a row: unread messages sent by or to
                // the contact. The count is kept on the bean for the list.
                String userId = bean.getId();
                long count = MessageRepository.getMessageDao().queryBuilder()
                        .where(MessageBeanDao.Properties.IsRead.eq(0))
                        .whereOr(MessageBeanDao.Properties.SenderID.eq(userId), MessageBeanDao.Properties.ReceiverID.eq(userId))
                        .count();
                bean.setUnReadTotal(count);
                unread += count;
            }
        }
        this.showRedPoint = unread;
    }
}
