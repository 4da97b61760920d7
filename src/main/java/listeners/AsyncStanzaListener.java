package listeners;

import android.text.TextUtils;

import com.galnera.library.application.App;
import com.galbeto.message.bean.MessageBean;

import app.im.MarkSentTask;
import app.im.MessageRepository;
import app.im.extension.MessageIdExtension;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import providers.ReceiptProvider;

/**
 * Sees every incoming stanza and handles the server's receipts for the messages this client sent:
 * an accepted message gets its server id and send state 1, a refused one the server's error code.
 */
public final class AsyncStanzaListener implements StanzaListener {

    @Override
    public void processStanza(Stanza stanza) {
        if (!(stanza instanceof Message)) {
            return;
        }
        final ReceiptProvider.ReceiptExtension receipt = stanza.getExtension(ReceiptProvider.ReceiptExtension.class);
        final MessageIdExtension clientId = (MessageIdExtension) stanza.getExtensionElement(MessageIdExtension.CLIENT_ID, "jabber:client");
        if (receipt == null || clientId == null || TextUtils.isEmpty(clientId.messageId)) {
            return;
        }
        final MessageIdExtension serverId = (MessageIdExtension) stanza.getExtensionElement(MessageIdExtension.SERVER_ID, "jabber:client");
        // Runs on the main thread after the message's own SaveMessageTask, which was posted there
        // before it was sent.
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MessageBean messageBean = MessageRepository.getMessageByAppMessageId(clientId.messageId);
                if (messageBean == null) {
                    return;
                }
                if (receipt.code == null && serverId != null) {
                    new MarkSentTask(messageBean, Long.parseLong(serverId.messageId)).run();
                } else {
                    messageBean.setSendState(receipt.code == null ? MessageBean.SEND_FAILED : Integer.parseInt(receipt.code));
                    MessageRepository.INSTANCE.markFailed(messageBean);
                }
            }
        });
    }
}
