/*
 * Parses and writes the time element as a single long number. parse turns the element's text into
 * TimeExtension.time, and toXML writes that value back as decimal digits.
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
 * Parses the server's send time of a message, in milliseconds since the epoch.
 */
public final class TimeProvider extends ExtensionElementProvider<TimeProvider.TimeExtension> {

    public static final class TimeExtension implements ExtensionElement {
        public static final String ELEMENT = "time";
        public static final String NAMESPACE = "jabber:client";
        /**
         * Stays 0 when the extension is built without parsing.
         */
        public long time;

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
            xml.append(String.valueOf(time));
            xml.closeElement(this);
            return xml;
        }
    }

    @Override
    public TimeExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException {
        TimeExtension extension = new TimeExtension();
        // Surrounding whitespace is trimmed first, so text such as " 1700000000000 " is read as
        // that number. Empty or non-numeric text throws NumberFormatException out of parse.
        extension.time = Long.parseLong(parser.nextText().trim());
        return extension;
    }
}
