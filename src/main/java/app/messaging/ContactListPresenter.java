/*
 * Keeps the contacts screen's conversation list in one in-memory LinkedList and keeps it in step
 * with EventBus events: conversations added, updated or deleted, messages saved or updated, unread
 * counts cleared and partner profiles loaded. Every handler except onNetworkChangeEvent runs on
 * the main thread. Handlers that change the list then ask the fragment to redraw through
 * updateProgressState. ContactListLoadCallback and ContactListRefreshCallback also fill the list,
 * and ContactRemoveCallback shrinks it. IM connection and network events drive the prompt and
 * reconnect attempts.
 */
package app.messaging;

import android.text.TextUtils;

import app.event.ConversationsChangedEvent;
import app.event.NetworkStateEvent;
import app.im.ImManager;
import app.im.MessageRepository;
import app.im.event.ConversationDeletedEvent;
import app.im.event.ContactsRefreshEvent;
import app.im.event.MessageBeanUpdateEvent;
import app.im.event.MessageContactAddEvent;
import app.im.event.MessageContactUpdateEvent;
import app.im.event.MessageDeletedEvent;
import app.im.event.MessageSavedEvent;
import app.im.event.MessageUserLoadedEvent;
import app.ui.ToastUtils;

import com.galnera.message.R;
import com.galnera.message.fragment.MessageContactFragment;
import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.bean.MessageUserBean;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactListPresenter {

    /**
     * Cast to MessageContactFragment at every use, so the host must be that fragment.
     */
    public final ContactHost view;
    /**
     * Newest conversation first: the add and update handlers insert at index 0.
     */
    public final LinkedList<MessageContactBean> contacts = new LinkedList<>();

    /**
     * Right after registering, it posts the repository's current contacts as a
     * ConversationsChangedEvent; this presenter has no handler for that event type.
     */
    public ContactListPresenter(ContactHost view) {
        this.view = view;
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ConversationsChangedEvent(MessageRepository.getContacts()));
    }

    /**
     * Removes the first row with the deleted id. Breaking right after remove keeps the for-each
     * from advancing its iterator, which would throw ConcurrentModificationException. An empty id
     * or no match leaves the list and view unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDBMessageContactDelete(ConversationDeletedEvent messageContactUpdateEvent) {
        if (messageContactUpdateEvent == null)
            return;

        String contactId = messageContactUpdateEvent.contactId;
        if (TextUtils.isEmpty(contactId)) {
            return;
        }
        for (MessageContactBean messageContactBean : contacts) {
            if (contactId.equals(messageContactBean.getId())) {
                contacts.remove(messageContactBean);

                MessageContactFragment contactFragment = (MessageContactFragment) view;
                contactFragment.updateProgressState();
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIMConnectionChange(ContactsRefreshEvent event) {
        if (event == null) {
            return;
        }
        updateContactConnectionState();
    }

    /**
     * Attaches the loaded profile to every row whose id equals the user's id, and redraws even if
     * none matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoadMessageUser(MessageUserLoadedEvent messageContactUpdateEvent) {
        if (messageContactUpdateEvent == null) {
            return;
        }

        MessageUserBean user = messageContactUpdateEvent.user;
        if (user == null) {
            return;
        }

        for (MessageContactBean messageContactBean : contacts) {
            if (messageContactBean.getId().equals(user.getId())) {
                messageContactBean.setMessageUserBean(user);
            }

        }
        MessageContactFragment contactFragment = (MessageContactFragment) view;
        contactFragment.updateProgressState();
    }

    /**
     * Finds the conversation whose id is the saved message's sender or receiver, stores the
     * message's ids on it and sets its unread total to -1. A message whose partner is not in the
     * list is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageBeanAdd(MessageSavedEvent messageContactUpdateEvent) {
        if (messageContactUpdateEvent == null)
            return;
        MessageBean messageBean = messageContactUpdateEvent.message;
        if (messageBean == null) {
            return;
        }

        MessageContactBean contactBean = findContact(messageBean);

        if (contactBean != null) {
            contactBean.setID(messageBean.getMessageID(), messageBean.getAppMessageID());
            contactBean.setUnReadTotal(-1L);

            MessageContactFragment contactFragment = (MessageContactFragment) view;
            contactFragment.updateProgressState();
        }
    }

    /**
     * Uses the same lookup as the saved-message handler, but only the ids are refreshed and the
     * unread total is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageBeanUpdate(MessageBeanUpdateEvent messageContactUpdateEvent) {
        if (messageContactUpdateEvent == null)
            return;
        MessageBean messageBean = messageContactUpdateEvent.bean;
        if (messageBean == null) {
            return;
        }

        MessageContactBean contactBean = findContact(messageBean);

        if (contactBean != null) {
            contactBean.setID(messageBean.getMessageID(), messageBean.getAppMessageID());

            MessageContactFragment contactFragment = (MessageContactFragment) view;
            contactFragment.updateProgressState();
        }
    }

    /**
     * Puts the new conversation at the front without checking for an existing row with the same
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageContactAdd(MessageContactAddEvent messageContactAddEvent) {
        if (messageContactAddEvent == null)
            return;
        MessageContactBean contactBean = messageContactAddEvent.contact;
        if (contactBean == null) {
            return;
        }
        contacts.add(0, contactBean);

        MessageContactFragment contactFragment = (MessageContactFragment) view;
        contactFragment.updateProgressState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageContactUpdate(MessageContactUpdateEvent messageContactUpdateEvent) {
        if (messageContactUpdateEvent == null)
            return;
        MessageContactBean messageContactBean = messageContactUpdateEvent.contact;
        if (messageContactBean == null) {
            return;
        }

        // On a match, the stored bean is removed and the event's bean is inserted at the front. With no
        // match, the event's bean is inserted at the front. An empty list always means find is
        // false.
        boolean find = false;
        for (MessageContactBean contactBean : contacts) {
            if (contactBean.getId().equals(messageContactBean.getId())) {
                contacts.remove(contactBean);
                contacts.add(0, messageContactBean);

                MessageContactFragment contactFragment = (MessageContactFragment) view;
                contactFragment.updateProgressState();

                find = true;
                // Stopping here is required because the list was just changed inside the for-each.
                break;
            }
        }
        if (contacts.isEmpty() || !find) {
            contacts.add(0, messageContactBean);

            MessageContactFragment contactFragment = (MessageContactFragment) view;
            contactFragment.updateProgressState();
        }
    }

    /**
     * Finds the first row with the event's contact id and sets its unread total to -1, as the
     * saved-message handler does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageUnreadClear(MessageDeletedEvent messageUnreadClearEvent) {
        if (messageUnreadClearEvent == null) {
            return;
        }

        String contactId = messageUnreadClearEvent.contactId;

        if (TextUtils.isEmpty(contactId)) {
            return;
        }

        for (MessageContactBean contactBean : contacts) {
            if (contactBean.getId().equals(contactId)) {
                contactBean.setUnReadTotal(-1L);
                MessageContactFragment contactFragment = (MessageContactFragment) view;
                contactFragment.updateProgressState();
                break;
            }
        }
    }

    // shows the prompt matching the IM manager's current state code
    public final void updateContactConnectionState() {
        // Only state codes 2, 1 and 3 are handled; other codes leave the prompt unchanged.
        // Example: state 3 calls showImUnreachable.
        int state = ImManager.getInstance().state;
        if (state == 2) {
            ((MessageContactFragment) view).hidePrompt();
        } else if (ImManager.getInstance().state == 1) {
            ((MessageContactFragment) view).showReconnecting();
        } else if (ImManager.getInstance().state == 3) {
            ((MessageContactFragment) view).showImUnreachable();
        }
    }

    /**
     * Linear scan that returns the first row whose id equals the message's sender or receiver id,
     * so sent and received messages map to the same conversation. Returns null when none match.
     */
    public final MessageContactBean findContact(MessageBean messageBean) {
        for (MessageContactBean messageContactBean : contacts) {
            if (messageContactBean.getId().equals(messageBean.getSenderID())
                    || messageContactBean.getId().equals(messageBean.getReceiverID())) {
                return messageContactBean;
            }
        }
        return null;
    }

    /**
     * Runs on the posting thread because no threadMode is given. When the network returns and the
     * IM link is not connected and authenticated, an async reconnect starts. When the network is
     * lost, a connection error toast is shown instead.
     */
    @Subscribe
    public void onNetworkChangeEvent(NetworkStateEvent event) {
        if (event == null) return;
        if (event.connected) {
            if (!ImManager.getInstance().isConnectedAndAuthenticated()) {
                ImManager.getInstance().reconnectAsync();
            }
            return;
        }
        ToastUtils.showToast(R.string.tips_im_connected_error);
    }
}
