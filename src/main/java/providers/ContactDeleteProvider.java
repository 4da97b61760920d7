/*
 * Turns an incoming delete IQ into a MessageStanza holding the userID attribute, so one stanza
 * class serves both the outgoing request and its parsed form.
 */
package providers;

import stanzas.MessageStanza;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses a conversation delete IQ.
 */
public final class ContactDeleteProvider extends IQProvider<MessageStanza> {
    @Override
    public MessageStanza parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException {
        // Only the userID attribute of the current start tag is read; when it is absent the
        // MessageStanza gets a null userId.
        return new MessageStanza(parser.getAttributeValue("", "userID"));
    }
}
