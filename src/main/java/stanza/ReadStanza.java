/*
 * Builds a set IQ whose empty read child carries the other user's id in the userID attribute.
 */
package stanza;

import org.jivesoftware.smack.packet.IQ;

/**
 * Tells the server that this user has read the other user's messages.
 */
public final class ReadStanza extends IQ {
    public static final String ELEMENT = "read";
    public static final String NAMESPACE = "custom:message:receipts";

    public final String userId;

    public ReadStanza(String userId) {
        super(ELEMENT, NAMESPACE);
        this.userId = userId;
        // The type is set, as used for an IQ that changes state on the server rather than fetching
        // data.
        setType(Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("userID", userId);
        xml.setEmptyElement();
        return xml;
    }
}
