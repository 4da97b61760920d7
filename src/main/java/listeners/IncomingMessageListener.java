/*
 * Runs on the thread that delivers the stanza: the sender id and the message's extensions fill one
 * MessageBean, the sender's profile is found locally or fetched synchronously, and then two tasks
 * are posted to App.mainHandler, the message save before the contact work. Both tasks share that
 * MessageBean, which is finished before either is posted.
 */
package listeners;

import android.text.TextUtils;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.bean.MessageUserBean;

import app.im.MessageRepository;
import app.im.MessageUserMapper;
import app.im.SaveContactTask;
import app.im.SaveMessageTask;
import app.im.UpdateContactTask;
import app.im.extension.MessageIdExtension;
import app.im.extension.MessageTypeExtension;
import app.im.type.MessageType;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.EntityBareJid;

import providers.ExtraProvider;
import providers.TimeProvider;

/**
 * Stores each chat message another user sends: the message, the conversation row (new or moved to
 * this message) and, the first time, the sender's profile from the backend.
 */
public final class IncomingMessageListener implements IncomingChatMessageListener {
    public static volatile IncomingMessageListener instance;

    @Override
    public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
        // With no signed-in user there is no receiver, so nothing is built or stored.
        UserBean me = App.getCurrentUser();
        if (me == null) {
            return;
        }
        // The local part is "<userId>_<domainID>".
        String local = from.getLocalpart().toString();
        // Everything before the last underscore is the id: "42_7" gives "42"; a local part with no
        // underscore is taken whole.
        String senderId = local.contains("_") ? local.substring(0, local.lastIndexOf('_')) : local;

        final MessageBean messageBean = new MessageBean();
        messageBean.setSenderID(senderId);
        messageBean.setReceiverID(me.getId());
        messageBean.setReceiver(me.getUserName());
        messageBean.setBody(message.getBody());
        MessageIdExtension clientId = (MessageIdExtension) message.getExtensionElement(MessageIdExtension.CLIENT_ID, "jabber:client");
        // The client-id extension, when present, wins over the stanza id.
        messageBean.setAppMessageID(clientId != null ? clientId.messageId : message.getStanzaId());
        MessageIdExtension serverId = (MessageIdExtension) message.getExtensionElement(MessageIdExtension.SERVER_ID, "jabber:client");
        // Without the server-id extension the message id stays as MessageBean leaves it.
        if (serverId != null) {
            messageBean.setMessageID(Long.valueOf(serverId.messageId));
        }
        MessageTypeExtension type = message.getExtension(MessageTypeExtension.class);
        messageBean.setType(type != null ? type.messageType : MessageType.CHAT.toString());
        TimeProvider.TimeExtension time = message.getExtension(TimeProvider.TimeExtension.class);
        // Without a time extension, this device's receipt time is used.
        messageBean.setTime(new Date(time != null ? time.time : System.currentTimeMillis()));
        ExtraProvider.ExtraExtension extra = message.getExtension(ExtraProvider.ExtraExtension.class);
        if (extra != null) {
            messageBean.setExtra(extra.extra);
        }
        messageBean.setIsRead(MessageBean.UNREAD);
        messageBean.setSendState(MessageBean.SEND_SUCCESS);

        // A sender not met before is looked up now, on this (network) thread.
        MessageUserBean user = MessageRepository.INSTANCE.findUser(senderId);
        // The backend is asked only on a local miss, and the first user it returns is written to
        // the user DAO. An empty or null reply leaves the sender name unset, but the message is
        // still saved.
        if (user == null) {
            List<MessageUserBean> users = MessageUserMapper.fetchUsersByIds(senderId);
            if (users != null && !users.isEmpty()) {
                user = users.get(0);
                MessageRepository.getUserDao().insertOrReplace(user);
            }
        }
        if (user != null) {
            messageBean.setSender(user.getUserName());
        }

        MessageRepository repository = MessageRepository.INSTANCE;
        App.mainHandler.post(new SaveMessageTask(repository, messageBean));
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MessageContactBean contact = MessageRepository.findContact(messageBean.getSenderID());
                if (contact == null) {
                    // A first message from this sender makes a contact from the sender id and this
                    // message's ids and time.
                    contact = new MessageContactBean(messageBean.getSenderID(), messageBean.getMessageID(),
                            messageBean.getAppMessageID(), messageBean.getTime());
                    // It is saved only when its id is non-empty; otherwise no contact row is made.
                    if (!TextUtils.isEmpty(contact.getId())) {
                        new SaveContactTask(MessageRepository.INSTANCE, contact).run();
                    }
                } else {
                    // An existing contact is pointed at this message, updated through its DAO,
                    // then passed to UpdateContactTask.
                    contact.setMessageBean(messageBean);
                    MessageRepository.getContactDao().update(contact);
                    new UpdateContactTask(contact).run();
                }
            }
        });
    }
}
