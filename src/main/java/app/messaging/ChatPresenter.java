/*
 * Drives one chat screen. It holds the chat partner (user), the shown message list and the cached
 * conversation row (contact), reacts to EventBus events about saved and updated messages, blocking
 * and IM connection changes, and sends new text or image messages. Sending runs sendContent, which
 * builds a bean with buildMessage, queues a SaveMessageTask and hands the bean to sendMessage.
 * sendMessage sends it through Smack and then creates or refreshes the contact row. user must be
 * assigned, as MessageUserCallback does, before anything is sent, because buildMessage and
 * sendMessage read it directly. Every view call casts the host to ChatActivity.
 */
package app.messaging;

import android.text.TextUtils;

import app.event.BlockChangedEvent;
import app.im.ImManager;
import app.im.MessageRepository;
import app.im.SaveContactTask;
import app.im.SaveMessageTask;
import app.im.UpdateContactTask;
import app.im.event.ContactsRefreshEvent;
import app.im.event.MessageBeanUpdateEvent;
import app.im.event.MessageSavedEvent;
import app.im.extension.MessageIdExtension;
import app.im.extension.MessageTypeExtension;
import app.im.type.MessageType;
import app.ui.ToastUtils;

import com.galnera.library.application.App;
import com.galnera.message.R;
import com.galnera.message.activity.ChatActivity;
import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.bean.MessageUserBean;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;

public class ChatPresenter {

    /**
     * Cast to ChatActivity at every use, so the host passed in must be that activity or a
     * subclass, or the cast throws ClassCastException.
     */
    public final ChatHost view;

    /**
     * Cached conversation row for this partner. sendMessage fills it from the repository or
     * creates it on the first send, then refreshes its last message id and time on each later
     * send.
     */
    public MessageContactBean contact = null;
    public MessageUserBean user = null;
    /**
     * Changed in place by the event handlers, which then ask the activity to redraw; while it is
     * null those handlers return early.
     */
    public List<MessageBean> messages;
    public int retryCount = 0;
    /**
     * The history page loaded last; page 0 holds the newest messages.
     */
    public int page = 0;

    public ChatPresenter(ChatHost view) {
        this.view = view;
        // Registered at construction, so events can arrive before user and messages are assigned.
        // The handlers below ignore those.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the posting thread because no threadMode is given. It replaces the stored bean whose
     * app message id matches the event's and stops at the first match, so at most one entry
     * changes. The activity is redrawn even when nothing matched. Example: with three messages and
     * a match at index 2, only messages[2] is swapped.
     */
    @Subscribe
    public void onEventDBMessageBeanUpdate(MessageBeanUpdateEvent messageBeanUpdateEvent) {
        if (messageBeanUpdateEvent == null)
            return;
        MessageBean messageBean = messageBeanUpdateEvent.bean;
        if (messageBean == null) {
            return;
        }
        // A message belongs to this chat when the partner is either sender or receiver.
        if (user == null || messages == null) {
            return;
        }
        if (messageBean.getSenderID().equals(user.getId()) || messageBean.getReceiverID().equals(user.getId())) {
            // Scans backwards because new messages are appended at the end, so recent ones are
            // reached after only a few steps.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getAppMessageID().equals(messageBean.getAppMessageID())) {
                    messages.set(i, messageBean);
                    break;
                }
            }
            ((ChatActivity) view).messageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Delivered on the main thread, where the prompt views can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIMConnectionChange(ContactsRefreshEvent event) {
        if (event == null) {
            return;
        }
        updateChatConnectionState();
    }

    /**
     * Appends a saved message for this partner to the end of the list and does not look for an
     * entry with the same app message id, then lets the activity react to the new message.
     */
    @Subscribe
    public void onEventMessageBeanAdd(MessageSavedEvent messageSavedEvent) {
        if (messageSavedEvent == null)
            return;
        MessageBean messageBean = messageSavedEvent.message;
        if (messageBean == null) {
            return;
        }
        // Same partner test as the update handler.
        if (user == null || messages == null) {
            return;
        }
        if (messageBean.getSenderID().equals(user.getId()) || messageBean.getReceiverID().equals(user.getId())) {
            messages.add(messageBean);
            ((ChatActivity) view).onNewMessage();
        }
    }

    /**
     * Called once the screen has its user and first page: shows the connection prompt.
     */
    public final void start() {
        updateChatConnectionState();
    }

    // shows the prompt matching the IM manager's current state code
    public final void updateChatConnectionState() {
        // Only state codes 2, 1 and 3 are handled; any other value leaves the current prompt as it
        // is.
        int state = ImManager.getInstance().state;
        if (state == 2) {
            ((ChatActivity) view).hidePrompt();
        } else if (ImManager.getInstance().state == 1) {
            ((ChatActivity) view).showReconnecting();
        } else if (ImManager.getInstance().state == 3) {
            ((ChatActivity) view).showConnectionError();
        }
    }

    /**
     * Needs user to be set, because it is dereferenced before any check. A block change for the
     * current partner is stored on user as the string "1" or "0". The value is then read back
     * through the activity's presenter to show or hide the blocked tip with the partner's name.
     */
    @Subscribe
    public void onEventBlockChanged(BlockChangedEvent blockChangedEvent) {
        if (blockChangedEvent == null) {
            return;
        }
        if (user.getId().equals(blockChangedEvent.userId)) {
            user.setBlockedByMe(blockChangedEvent.blocked ? "1" : "0");
            ChatActivity chatActivity = (ChatActivity) view;
            MessageUserBean messageUserBean = chatActivity.chatPresenter.user;
            if (messageUserBean != null) {
                boolean blocked = "1".equals(messageUserBean.getBlockedByMe());
                chatActivity.showBlockedTips(blocked, messageUserBean.getUserName());
            }
        }
    }

    /**
     * Returns at once for null or empty text. If the IM link is not connected and authenticated,
     * it starts an async reconnect and shows a toast, but it still builds, stores and sends the
     * message. Any type other than CHAT or IMAGE leaves messageBean null, so nothing is saved or
     * sent.
     */
    public final void sendContent(String trim, MessageType type) {
        MessageBean messageBean = null;
        if (TextUtils.isEmpty(trim))
            return;

        if (!ImManager.getInstance().isConnectedAndAuthenticated()) {
            ImManager.getInstance().reconnectAsync();
            ToastUtils.showToast(R.string.tips_im_connected_error);
        }

        if (MessageType.CHAT == type) {// chat
            // Text made only of spaces, or only of line breaks, is not sent. Example: "   "
            // becomes "" once spaces are removed, so it is dropped.
            if (!TextUtils.isEmpty(trim) && !"".equals(trim.replace(" ", "")) && !"".equals(trim.replace("\n", ""))) {
                messageBean = buildMessage();
                messageBean.setType(MessageType.CHAT.toString());
                messageBean.setBody(trim);
            }
        } else if (MessageType.IMAGE == type) {// image
            if (!TextUtils.isEmpty(trim) && !"".equals(trim.replace(" ", "")) && !"".equals(trim.replace("\n", ""))) {
                messageBean = buildMessage();

                messageBean.setType(MessageType.IMAGE.toString());
                messageBean.setBody(trim);
            }
        }

        if (messageBean != null) {
            MessageRepository repository = MessageRepository.INSTANCE;
            // The save is queued on App.mainHandler while the send runs immediately, so the save
            // is not guaranteed to have finished before sendMessage runs.
            App.mainHandler.post(new SaveMessageTask(repository, messageBean));
            sendMessage(messageBean);
        }
    }

    /**
     * Sets the logged-in user as sender and the chat partner as receiver, stamps the current time,
     * marks the message read and sets send state -2 (sendMessage sets -1 if sending throws). The
     * random UUID becomes the app message id, which sendMessage reuses as stanza id and id
     * extension and which the update handler matches on. Type defaults to CHAT and sendContent
     * overwrites it. user must be non-null.
     */
    public final MessageBean buildMessage() {
        MessageBean messageBean = new MessageBean();
        messageBean.setSenderID(App.getCurrentUser().getId());
        messageBean.setSender(App.getCurrentUser().getUserName());

        messageBean.setReceiverID(user.getId());
        messageBean.setReceiver(user.getUserName());

        messageBean.setTime(new Date(System.currentTimeMillis()));
        messageBean.setIsRead(1);

        messageBean.setSendState(-2);
        messageBean.setAppMessageID(UUID.randomUUID().toString());

        messageBean.setType(MessageType.CHAT.toString());
        return messageBean;
    }

    /**
     * Builds a chat stanza whose stanza id and id extension both carry the app message id and
     * whose type extension carries the message type. It is sent to the receiver's JID through the
     * ChatManager of the IM manager's connection. Any exception is printed, the send state is set
     * to -1 and the repository marks the bean failed. The contact bookkeeping and onNewMessage run
     * after either outcome. A null bean does nothing.
     */
    public final void sendMessage(MessageBean messageBean) {
        MessageRepository repository = MessageRepository.INSTANCE;
        if (messageBean != null) {
            ImManager imManager = ImManager.getInstance();
            try {
                Message message = new Message();
                message.setStanzaId(messageBean.getAppMessageID());
                message.setType(Message.Type.chat);
                message.setBody(messageBean.getBody());
                MessageIdExtension idExtension = new MessageIdExtension();
                idExtension.messageId = messageBean.getAppMessageID();
                message.addExtension(idExtension);
                MessageTypeExtension typeExtension = new MessageTypeExtension();
                // Passes the stored type string through MessageType.getTYPE, so the extension
                // carries the enum's own string form.
                typeExtension.messageType = MessageType.getTYPE(messageBean.getType()).toString();
                message.addExtension(typeExtension);
                String receiverID = messageBean.getReceiverID();
                ChatManager.getInstanceFor(imManager.connection).chatWith(imManager.toJid(receiverID)).send(message);
            } catch (Exception e) {
                e.printStackTrace();
                messageBean.setSendState(-1);
                repository.markFailed(messageBean);
            }

            // The assignment inside the condition tries the cached contact first, then a
            // repository lookup by partner id, and builds a new row only if both are null. On that
            // first send the partner is also written to the user table, replacing any row with the
            // same key.
            if (contact == null && (contact = MessageRepository.findContact(user.getId())) == null) {
                MessageRepository.getUserDao().insertOrReplaceInTx(new MessageUserBean[]{user});

                contact = new MessageContactBean();
                contact.setId(messageBean.getReceiverID());
                contact.setAppMessageID(messageBean.getAppMessageID());
                contact.setTime(new Date(System.currentTimeMillis()));
                // The save task is queued only for a non-empty receiver id; the new contact stays
                // cached either way.
                if (!TextUtils.isEmpty(contact.getId())) {
                    App.mainHandler.post(new SaveContactTask(repository, contact));
                }
            } else {
                // For an existing row, the last message id and time are updated and written
                // straight through the contact DAO, and an UpdateContactTask is also queued on the
                // main handler.
                contact.setAppMessageID(messageBean.getAppMessageID());
                contact.setTime(new Date(System.currentTimeMillis()));

                if (contact != null) {
                    MessageRepository.getContactDao().update(contact);
                    App.mainHandler.post(new UpdateContactTask(contact));
                }
            }
            ((ChatActivity) view).onNewMessage();
        }
    }
}
