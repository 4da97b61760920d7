package callbacks;

import com.galnera.message.activity.ChatActivity;
import com.galnera.message.adpater.ChatMessageAdapter;
import com.galbeto.message.bean.MessageBean;

import app.im.MessageRepository;

import java.util.Date;

/**
 * The chat screen's answer to the bubbles' actions.
 */
public final class MessageEventListener implements ChatMessageAdapter.MessageEventListener {
    public final ChatActivity chatActivity;

    public MessageEventListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * The message goes out again under the same app message id, as sending (-2) from now.
     */
    @Override
    public void onResend(MessageBean messageBean) {
        messageBean.setSendState(MessageBean.SENDING);
        messageBean.setTime(new Date(System.currentTimeMillis()));
        MessageRepository.INSTANCE.updateMessage(messageBean);
        chatActivity.chatPresenter.sendMessage(messageBean);
    }
}
