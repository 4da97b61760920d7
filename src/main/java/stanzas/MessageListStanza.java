/*
 * Holds the conversations of the contact query answer, which ContactQueryProvider adds to, and can
 * write them back out as empty contact elements.
 */
package stanzas;

import com.galbeto.message.bean.MessageContactBean;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * The server's answer to a ContactsStanza: the conversations, each with its last message.
 */
public final class MessageListStanza extends IQ {
    /**
     * Public and mutable so the provider can add to it directly. It starts empty, in which case no
     * contact elements are written.
     */
    public List<MessageContactBean> contacts = new ArrayList<>();

    public MessageListStanza() {
        // Uses ContactsStanza's element and namespace, so the answer has the same child element as
        // the query it answers.
        super(ContactsStanza.ELEMENT, ContactsStanza.NAMESPACE);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        for (MessageContactBean contact : contacts) {
            xml.halfOpenElement("contact");
            xml.attribute("id", contact.getId());
            // An absent message id, app id or time is left out as an attribute, and time is
            // written in milliseconds since the epoch. Only the contact's own fields are written;
            // its MessageBean is not.
            xml.optAttribute("messageID", (String) (contact.getMessageID() == null ? null : String.valueOf(contact.getMessageID())));
            xml.optAttribute("appMessageID", (String) contact.getAppMessageID());
            xml.optAttribute("time", (String) (contact.getTime() == null ? null : String.valueOf(contact.getTime().getTime())));
            xml.closeEmptyElement();
        }
        return xml;
    }
}
