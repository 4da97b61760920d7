package providers;

import java.io.IOException;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses the server's receipt for a message this client sent. The receipt message also carries the
 * message's cID and, when it was accepted, its sID and time; a refused message has an error code
 * (MessageBean.ERROR_CODE_*) instead.
 */
public final class ReceiptProvider extends ExtensionElementProvider<ReceiptProvider.ReceiptExtension> {

    public static final class ReceiptExtension implements ExtensionElement {
        public static final String ELEMENT = "received";
        public static final String NAMESPACE = "custom:message:receipts";
        /**
         * Null when the message was accepted.
         */
        public String code;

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
            xml.optAttribute("code", code);
            xml.closeEmptyElement();
            return xml;
        }
    }

    @Override
    public ReceiptExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException {
        ReceiptExtension extension = new ReceiptExtension();
        extension.code = parser.getAttributeValue("", "code");
        return extension;
    }
}
