package stanzas;

import org.jivesoftware.smack.packet.IQ;

/**
 * Asks the server for the user's conversations whose last message id is below cursor, newest
 * first, at most count of them. The answer is a MessageListStanza.
 */
public final class ContactsStanza extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "custom:iq:contact:query";

    public final long cursor;
    public final int count;

    public ContactsStanza(long cursor, int count) {
        super(ELEMENT, NAMESPACE);
        this.cursor = cursor;
        this.count = count;
        setType(Type.get);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("cursor", String.valueOf(cursor));
        xml.attribute("count", count);
        xml.setEmptyElement();
        return xml;
    }
}
