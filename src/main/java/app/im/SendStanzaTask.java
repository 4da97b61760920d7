/*
 * Sends a custom MessageStanza built from a user id on the IM connection and waits for an IQ reply
 * with the same stanza id. Any such reply counts as success: the local conversation with that user
 * is deleted on the main thread and the callback gets onSuccess. A timeout or any exception gives
 * onFailure instead. The callback runs on the thread executing this task.
 */
package app.im;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;

import stanzas.MessageStanza;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.EmptyResultIQ;
import org.jivesoftware.smack.packet.IQ;

public final class SendStanzaTask implements Runnable {
    public final String body;
    public final ImManager.ResultCallback callback;

    public SendStanzaTask(String userId, ImManager.ResultCallback callback) {
        this.body = userId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String userId = this.body;
        try {
            // A null current user throws here, and the outer catch reports failure.
            UserBean user = App.getCurrentUser();
            MessageStanza messageStanza = new MessageStanza(userId);
            messageStanza.setFrom(ImManager.getInstance().buildJid(user.getId()));
            AbstractXMPPConnection connection = ImManager.getInstance().getConnection(App.getDomain());
            // The collector is created before sending so that a fast reply is not missed. A null
            // result means no matching IQ arrived before the timeout, and that is reported as failure.
            StanzaCollector collector = connection.createStanzaCollectorAndSend(new AndFilter(new StanzaIdFilter(messageStanza.getStanzaId()), new StanzaTypeFilter(IQ.class)), messageStanza);
            EmptyResultIQ reply;
            try {
                // If the matching IQ is not an EmptyResultIQ the cast throws; finally still
                // cancels the collector, and the outer catch reports failure.
                reply = (EmptyResultIQ) collector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
            } finally {
                collector.cancel();
            }
            if (reply != null) {
                // Deletion is queued on the main thread, so it may run after the callback below
                // has already been told of success.
                App.mainHandler.post(new DeleteConversationTask(userId));
            }
            if (callback != null) {
                if (reply != null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
