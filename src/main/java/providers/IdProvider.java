/*
 * Reads a message id element into a MessageIdExtension, using one provider instance per id kind.
 */
package providers;

import app.im.extension.MessageIdExtension;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses a message id element: kind 0 is the client's id (cID), kind 1 the server's id (sID).
 */
public final class IdProvider extends ExtensionElementProvider<MessageIdExtension> {
    /**
     * Fixed at construction, this value picks which element name the parsed extension reports.
     */
    public final int kind;

    public IdProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public MessageIdExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException {
        MessageIdExtension extension = new MessageIdExtension();
        // Only kind 1 maps to SERVER_ID. Kind 0 and any other value give CLIENT_ID.
        extension.elementName = kind == 1 ? MessageIdExtension.SERVER_ID : MessageIdExtension.CLIENT_ID;
        extension.messageId = parser.nextText();
        return extension;
    }
}
