/*
 * Marks every message from the given sender as read with one parameterised update, then posts the
 * events that refresh this user's messages and the conversation list.
 */
package app.im;

import com.galbeto.message.dao.MessageBeanDao;

import org.greenrobot.eventbus.EventBus;

import app.im.event.MessageDeletedEvent;

import app.event.ConversationsChangedEvent;

public final class MarkReadTask implements Runnable {
    public final MessageRepository repository;
    public final String userId;

    public MarkReadTask(String userId) {
        this.repository = MessageRepository.INSTANCE;
        this.userId = userId;
    }

    @Override
    public final void run() {
        // the sender id is bound as an argument, not spliced into the SQL
        StringBuilder sb = new StringBuilder("update MESSAGE_BEAN set ")
                .append(MessageBeanDao.Properties.IsRead.columnName).append(" = 1 where ")
                .append(MessageBeanDao.Properties.SenderID.columnName).append(" = ?");
        String userId = this.userId;
        String sql = sb.toString();
        this.repository.getClass();
        MessageRepository.getDaoSession().getDatabase().execSQL(sql, new Object[]{userId});
        // The same MessageDeletedEvent that DeleteConversationTask posts is posted here after a
        // read change, so its subscribers hear about this user either way.
        EventBus.getDefault().post(new MessageDeletedEvent(userId));
        // The conversation list is reloaded only after the update, so it reflects the new read
        // flags.
        EventBus.getDefault().post(new ConversationsChangedEvent(MessageRepository.loadConversations()));
    }
}
