/*
 * Stores a message, merging it into an existing row when one matches. The lookup uses MessageID
 * when present, else AppMessageID, and a matching row gets the new time, id and body. A message
 * with no match, or with neither key, is saved as a new row and announced with MessageSavedEvent
 * and a reloaded conversation list.
 */
package app.im;

import android.text.TextUtils;

import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.dao.MessageBeanDao;

import org.greenrobot.eventbus.EventBus;

import app.im.event.MessageSavedEvent;

import app.event.ConversationsChangedEvent;

import java.util.List;

public final class SaveMessageTask implements Runnable {
    public final MessageRepository repository;
    public final MessageBean message;

    public SaveMessageTask(MessageRepository messageRepository, MessageBean messageBean) {
        this.repository = messageRepository;
        this.message = messageBean;
    }

    @Override
    public final void run() {
        List<MessageBean> resultList;
        MessageRepository repository = MessageRepository.INSTANCE;
        MessageBean messageBean = this.message;
        Long messageId = messageBean.getMessageID();
        String senderAppMsgId = messageBean.getAppMessageID();
        if (messageId != null) {
            // limit(1) keeps only the first match if several rows share the key.
            resultList = MessageRepository.getMessageDao().queryBuilder().where(MessageBeanDao.Properties.MessageID.eq(messageId)).limit(1).list();
        } else if (!TextUtils.isEmpty(senderAppMsgId)) {
            resultList = MessageRepository.getMessageDao().queryBuilder().where(MessageBeanDao.Properties.AppMessageID.eq(senderAppMsgId)).limit(1).list();
        } else {
            // With neither key there is nothing to match against, so the message is always
            // inserted.
            resultList = null;
        }
        MessageBean localMsg = null;
        if (resultList != null && resultList.size() > 0) {
            localMsg = resultList.get(0);
        }
        // An existing row is updated rather than duplicated; only time, MessageID and body change,
        // and this path posts no events itself.
        if (localMsg != null) {
            localMsg.setTime(messageBean.getTime());
            localMsg.setMessageID(messageBean.getMessageID());
            localMsg.setBody(messageBean.getBody());
            repository.updateMessage(localMsg);
        } else {
            this.repository.getClass();
            // greenDAO's save inserts or updates depending on whether the entity already has a
            // primary key.
            MessageRepository.getMessageDao().save(messageBean);
            EventBus.getDefault().post(new MessageSavedEvent(messageBean));
            EventBus.getDefault().post(new ConversationsChangedEvent(MessageRepository.loadConversations()));
        }
    }
}
