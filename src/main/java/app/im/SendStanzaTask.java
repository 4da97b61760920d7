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

/**
 * Sends a message stanza from the current user, then waits up to the default reply timeout for an
 * IQ carrying the same stanza id.
 */
public final class SendStanzaTask implements Runnable {
    public final String body;
    public final ImManager.ResultCallback callback;

    public SendStanzaTask(String str, ImManager.ResultCallback resultCallback) {
        this.body = str;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        String str = this.body;
        ImManager.ResultCallback resultCallback = this.callback;
        try {
            UserBean user = App.getCurrentUser();
            MessageStanza messageStanza = new MessageStanza(str);
            messageStanza.setFrom(ImManager.getInstance().buildJid(user.getId()));
            AbstractXMPPConnection connection = ImManager.getInstance().getConnection(App.getDomain());
            // The collector is created before sending so that a fast reply is not missed. A null
            // result means no matching IQ arrived before the timeout, and that is reported as failure.
            StanzaCollector collector = connection.createStanzaCollectorAndSend(new AndFilter(new StanzaIdFilter(messageStanza.getStanzaId()), new StanzaTypeFilter(IQ.class)), messageStanza);
            EmptyResultIQ nextResult2;
            try {
                nextResult2 = (EmptyResultIQ) collector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
            } finally {
                collector.cancel();
            }
            if (nextResult2 != null) {
                // The deletion runs on the main handler and only when a reply arrived.
                App.mainHandler.post(new DeleteConversationTask(str));
            }
            if (resultCallback != null) {
                if (nextResult2 != null) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onFailure();
            }
        }
    }
}
