package stanzas;

import org.jivesoftware.smack.packet.IQ;

/**
 * Deletes the conversation with a user on the server; the server answers with an empty result.
 */
public final class MessageStanza extends IQ {
    public static final String ELEMENT = "delete";
    public static final String NAMESPACE = "custom:iq:contact:delete";

    public final String userId;

    public MessageStanza(String userId) {
        super(ELEMENT, NAMESPACE);
        this.userId = userId;
        setType(Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("userID", userId);
        xml.setEmptyElement();
        return xml;
    }
}
