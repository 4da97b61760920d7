/*
 * Reads and writes the extra element of a message. parse keeps the element's whole text in an
 * ExtraExtension, and toXML writes that text back as the element's escaped content, so a parsed
 * element and a sent one have the same form.
 */
package providers;

import java.io.IOException;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses a message's extra text (for a FEEDBACK message, the FeedbackBean as JSON).
 */
public final class ExtraProvider extends ExtensionElementProvider<ExtraProvider.ExtraExtension> {

    public static final class ExtraExtension implements ExtensionElement {
        public static final String ELEMENT = "extra";
        public static final String NAMESPACE = "jabber:client";
        /**
         * Raw text. toXML escapes it, so it may hold JSON or other text with markup characters.
         */
        public String extra;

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
            xml.rightAngleBracket();
            xml.escape(extra);
            xml.closeElement(this);
            return xml;
        }
    }

    @Override
    public ExtraExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException {
        ExtraExtension extension = new ExtraExtension();
        // nextText returns the text up to the element's end tag, which is empty when the element
        // has none. It leaves the parser on that end tag.
        extension.extra = parser.nextText();
        return extension;
    }
}
