/*
 * Fills a MessageTypeExtension with the text of the type element.
 */
package providers;

import app.im.extension.MessageTypeExtension;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses the message type element (MessageType's value).
 */
public final class TypeProvider extends ExtensionElementProvider<MessageTypeExtension> {
    @Override
    public MessageTypeExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException {
        MessageTypeExtension extension = new MessageTypeExtension();
        // The text is stored as read, with no trimming and no check against known types. An empty
        // element gives an empty string.
        extension.messageType = parser.nextText();
        return extension;
    }
}
