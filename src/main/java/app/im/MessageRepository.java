package app.im;

import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.bean.MessageUserBean;
import com.galbeto.message.dao.MessageBeanDao;
import com.galbeto.message.dao.MessageContactBeanDao;
import com.galbeto.message.dao.MessageUserBeanDao;

import org.greenrobot.eventbus.EventBus;

import app.im.event.MessageBeanUpdateEvent;

import java.util.Collections;
import java.util.List;

import message.MessageDaoSession;
import message.MessageDatabaseManager;

/**
 * Chat data of the logged-in user: messages, conversation rows and chat partners, kept in the
 * user's greenDAO database (MessageDatabaseManager).
 */
public final class MessageRepository {
    public static final MessageRepository INSTANCE = new MessageRepository();

    /**
     * Messages loaded per page of a chat's history.
     */
    public static final int PAGE_SIZE = 20;

    public static MessageDaoSession getDaoSession() {
        return MessageDatabaseManager.getInstance().session;
    }

    public static MessageBeanDao getMessageDao() {
        return getDaoSession().messageBeanDao;
    }

    public static MessageContactBeanDao getContactDao() {
        return getDaoSession().messageContactBeanDao;
    }

    public static MessageUserBeanDao getUserDao() {
        return getDaoSession().messageUserBeanDao;
    }

    public static MessageUserBeanDao getMessageUserBeanDao() {
        return getUserDao();
    }

    /**
     * Every stored conversation, the most recent first.
     */
    public static List<MessageContactBean> loadConversations() {
        return getContactDao().queryBuilder().orderDesc(MessageContactBeanDao.Properties.Time).list();
    }

    public static List<MessageContactBean> getContacts() {
        return loadConversations();
    }

    public static MessageContactBean findContact(String userId) {
        return getContactDao().load(userId);
    }

    public static MessageBean getMessageByAppMessageId(String appMessageId) {
        List<MessageBean> list = getMessageDao().queryBuilder()
                .where(MessageBeanDao.Properties.AppMessageID.eq(appMessageId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Writes the message's new state (when it is stored already) and tells the screens.
     */
    public void updateMessage(MessageBean messageBean) {
        if (messageBean.getId() != null) {
            getMessageDao().update(messageBean);
        }
        EventBus.getDefault().post(new MessageBeanUpdateEvent(messageBean));
    }

    /**
     * The message could not be sent; its send state (-1 or the server's error code) is kept.
     */
    public void markFailed(MessageBean messageBean) {
        updateMessage(messageBean);
    }

    public MessageUserBean findUser(String userId) {
        return getUserDao().load(userId);
    }

    /**
     * One page of the history with this user, oldest first; page 0 holds the newest messages.
     */
    public List<MessageBean> loadMessages(String userId, int page) {
        List<MessageBean> list = getMessageDao().queryBuilder()
                .whereOr(MessageBeanDao.Properties.SenderID.eq(userId), MessageBeanDao.Properties.ReceiverID.eq(userId))
                .orderDesc(MessageBeanDao.Properties.Time, MessageBeanDao.Properties.Id)
                .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
        Collections.reverse(list);
        return list;
    }
}
