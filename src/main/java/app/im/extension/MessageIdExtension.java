package app.im.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A message id carried in a chat message: the client's own id (cID, the app message id) or the
 * server's id (sID).
 */
public final class MessageIdExtension implements ExtensionElement {
    public static final String CLIENT_ID = "cID";
    public static final String SERVER_ID = "sID";

    public String elementName = CLIENT_ID;
    public String messageId;

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public CharSequence toXML(XmlEnvironment enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this, enclosingNamespace);
        xml.rightAngleBracket();
        xml.escape(messageId);
        xml.closeElement(this);
        return xml;
    }
}
