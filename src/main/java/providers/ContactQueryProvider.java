/*
 * Builds a MessageListStanza from the contact query answer by walking the parser's events until
 * the IQ child element closes. Each contact element becomes a MessageContactBean plus a
 * MessageBean for its last message. The message id, app id and time are copied from the contact
 * bean so the two agree, while sender, receiver, type and body come from the element's own
 * attributes and text.
 */
package providers;

import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;

import stanzas.MessageListStanza;

import java.io.IOException;
import java.util.Date;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses the contact query answer: one contact element per conversation, carrying the other user's
 * id and the last message (ids, time, sender, receiver, type, and the body as its text).
 */
public final class ContactQueryProvider extends IQProvider<MessageListStanza> {
    @Override
    public MessageListStanza parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException {
        MessageListStanza stanza = new MessageListStanza();
        // The loop ends at the end tag at initialDepth, which closes the element this provider was
        // called on, or when the document ends; elements other than contact are stepped over.
        while (true) {
            XmlPullParser.Event event = parser.next();
            if (event == XmlPullParser.Event.START_ELEMENT && "contact".equals(parser.getName())) {
                String messageID = parser.getAttributeValue("", "messageID");
                String time = parser.getAttributeValue("", "time");
                // messageID and time are optional, and an absent attribute gives null. A present
                // value that is not a number makes Long parsing throw NumberFormatException, which
                // escapes parse. For example, time="1700000000000" becomes a Date that many
                // milliseconds after the epoch.
                MessageContactBean contact = new MessageContactBean(parser.getAttributeValue("", "id"),
                        messageID == null ? null : Long.valueOf(messageID), parser.getAttributeValue("", "appMessageID"),
                        time == null ? null : new Date(Long.parseLong(time)));
                MessageBean last = new MessageBean();
                last.setMessageID(contact.getMessageID());
                last.setAppMessageID(contact.getAppMessageID());
                last.setTime(contact.getTime());
                last.setSenderID(parser.getAttributeValue("", "senderID"));
                last.setReceiverID(parser.getAttributeValue("", "receiverID"));
                String type = parser.getAttributeValue("", "type");
                // Without a type attribute the MessageBean keeps whatever type its constructor
                // set.
                if (type != null) {
                    last.setType(type);
                }
                // A message taken from the server's list is marked as sent successfully and as
                // read (1).
                last.setSendState(MessageBean.SEND_SUCCESS);
                last.setIsRead(1);
                // nextText reads the element's text and leaves the parser on the contact end tag.
                // That tag is one level deeper than initialDepth, so it never ends the loop.
                last.setBody(parser.nextText());
                contact.setMessageBean(last);
                stanza.contacts.add(contact);
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.getDepth() == initialDepth) {
                break;
            } else if (event == XmlPullParser.Event.END_DOCUMENT) {
                break;
            }
        }
        return stanza;
    }
}
