/*
 * A Smack extension element that a chat message serializes as a type element in the jabber:client
 * namespace with messageType as its text.
 */
package app.im.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The message type (MessageType's value) carried in a chat message.
 */
public final class MessageTypeExtension implements ExtensionElement {
    public static final String ELEMENT = "type";
    public static final String NAMESPACE = "jabber:client";

    public String messageType;

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public CharSequence toXML(XmlEnvironment enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this, enclosingNamespace);
        // Ends the opening tag that the builder's constructor began; escape then writes the value
        // so that XML-reserved characters in it cannot break the stanza.
        xml.rightAngleBracket();
        xml.escape(messageType);
        xml.closeElement(this);
        return xml;
    }
}
