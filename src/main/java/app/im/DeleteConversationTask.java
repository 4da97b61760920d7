/*
 * Removes everything stored locally about one conversation partner: the contact row keyed by the
 * user id and every message that user sent or received. It then posts events so that message
 * views, the conversation list and conversation subscribers refresh.
 */
package app.im;

import com.galbeto.message.dao.MessageBeanDao;

import org.greenrobot.eventbus.EventBus;

import app.im.event.ConversationDeletedEvent;
import app.im.event.MessageDeletedEvent;

import app.event.ConversationsChangedEvent;

public final class DeleteConversationTask implements Runnable {
    public final MessageRepository repository;
    public final String userId;

    public DeleteConversationTask(String userId) {
        this.repository = MessageRepository.INSTANCE;
        this.userId = userId;
    }

    @Override
    public final void run() {
        this.repository.getClass();
        String userId = this.userId;
        MessageRepository.getContactDao().deleteByKey(userId);
        // Matches rows where the id is either sender or receiver, so both directions of the
        // conversation go; greenDAO's executeDeleteWithoutDetachingEntities leaves already loaded
        // entity objects in memory.
        MessageRepository.getMessageDao().queryBuilder().whereOr(MessageBeanDao.Properties.SenderID.eq(userId), MessageBeanDao.Properties.ReceiverID.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
        EventBus.getDefault().post(new MessageDeletedEvent(userId));
        // The conversation list is reloaded only after both deletes, so it no longer includes this
        // user.
        EventBus.getDefault().post(new ConversationsChangedEvent(MessageRepository.loadConversations()));
        EventBus.getDefault().post(new ConversationDeletedEvent(userId));
    }
}
