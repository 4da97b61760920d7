// Stand-in XMPP server for tests and the start (not part of the app): the app's own parts of the
// protocol, as a Vysper module.
//  - chat messages: <message type="chat" to="<peer>_<d>@<domain>"><body/><cID/><type/>[<extra/>]</message>
//    are stored, given a server id and time and relayed to the peer (offline peers get them at their next
//    presence) as <message from="<sender full JID>" type="chat"><body/><cID/><sID/><time/><type/>[<extra/>]</message>;
//    the sender gets the receipt <message id="<stanza id>"><received xmlns="custom:message:receipts"/><cID/><sID/><time/></message>,
//    or <received code="2001|2002|2003"/> with no sID when the message is refused (blocked by the peer,
//    peer blocked by the sender, the peer needs a member to chat) and not relayed.
//  - <iq type="get"><query xmlns="custom:iq:contact:query" cursor="" count=""/></iq>: the user's conversations
//    whose last message id is below cursor, newest first, at most count, each as
//    <contact id="<peer>" messageID="" appMessageID="" time="" senderID="" receiverID="" type="">last body</contact>.
//  - <iq type="set"><delete xmlns="custom:iq:contact:delete" userID=""/></iq>: hides the conversation from the
//    user's contact query; answered with an empty result.
//  - <iq type="set"><read xmlns="custom:message:receipts" userID=""/></iq>: the user has read the peer's
//    messages; recorded, answered with an empty result.
package stubs.xmpp;

import com.alibaba.fastjson.JSONObject;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xml.fragment.XMLText;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.delivery.failure.DeliveryException;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.modules.DefaultModule;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.modules.core.base.handler.MessageHandler;
import org.apache.vysper.xmpp.modules.core.base.handler.XMPPCoreStanzaHandler;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.apache.vysper.xmpp.stanza.XMPPCoreStanza;

import java.util.List;

import stubs.backend.Backend;

final class ChatModule extends DefaultModule {

    static final String CLIENT = "jabber:client";
    static final String CONTACT_QUERY = "custom:iq:contact:query";
    static final String CONTACT_DELETE = "custom:iq:contact:delete";
    static final String RECEIPTS = "custom:message:receipts";

    // The running backend, asked each time: a test may stop it and start a new one.
    private static Backend backend() {
        return Backend.start();
    }
    private final TokenAuthorization auth;
    private final Conversations conversations;

    ChatModule(TokenAuthorization auth, Conversations conversations) {
        this.auth = auth;
        this.conversations = conversations;
    }

    @Override
    public String getName() {
        return "stand-in chat";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    protected void addHandlerDictionaries(List<HandlerDictionary> dictionaries) {
        dictionaries.add(new NamespaceHandlerDictionary(CLIENT, new ChatMessageHandler()));
        dictionaries.add(new NamespaceHandlerDictionary(CONTACT_QUERY, new ContactQueryHandler()));
        dictionaries.add(new NamespaceHandlerDictionary(CONTACT_DELETE, new ContactDeleteHandler()));
        dictionaries.add(new NamespaceHandlerDictionary(RECEIPTS, new ReadHandler()));
    }

    /** The text of the first child element with this name, or null. */
    static String text(XMLElement parent, String name) {
        for (XMLElement e : parent.getInnerElements()) {
            if (name.equals(e.getName())) {
                XMLText t = e.getInnerText();
                return t == null ? "" : t.getText();
            }
        }
        return null;
    }

    static void element(StanzaBuilder b, String name, Object text) {
        if (text != null) {
            b.startInnerElement(name, CLIENT).addText(String.valueOf(text)).endInnerElement();
        }
    }

    /** The refusal code for a message from sender to receiver, or null when it may go. */
    private String refusal(String senderId, String receiverId) {
        synchronized (backend()) {
            if (backend().store().blocks.containsKey(receiverId + ">" + senderId)) {
                return "2001";
            }
            if (backend().store().blocks.containsKey(senderId + ">" + receiverId)) {
                return "2002";
            }
            JSONObject receiver = backend().store().users.get(receiverId);
            JSONObject sender = backend().store().users.get(senderId);
            if (receiver != null && "1".equals(receiver.getString("needUpgradeToChat"))
                    && (sender == null || !"1".equals(sender.getString("gold")))) {
                return "2003";
            }
        }
        return null;
    }

    private final class ChatMessageHandler extends MessageHandler {
        @Override
        protected Stanza executeCore(XMPPCoreStanza stanza, ServerRuntimeContext context, boolean isOutboundStanza,
                SessionContext session) {
            Entity to = stanza.getTo();
            if (!isOutboundStanza || session == null || to == null || !"chat".equals(stanza.getType())) {
                return super.executeCore(stanza, context, isOutboundStanza, session);
            }
            Entity from = XMPPCoreStanzaHandler.extractUniqueSenderJID(stanza, session);
            String senderId = auth.userId(from.getNode());
            String receiverId = auth.userId(to.getNode());
            if (senderId == null || receiverId == null) {
                return super.executeCore(stanza, context, isOutboundStanza, session);
            }
            String cID = text(stanza, "cID");
            if (cID == null) {
                cID = stanza.getID();
            }
            String type = text(stanza, "type");
            String code = refusal(senderId, receiverId);

            StanzaBuilder receipt = new StanzaBuilder("message", CLIENT);
            receipt.addAttribute("from", context.getServerEnitity().getFullQualifiedName());
            receipt.addAttribute("to", from.getFullQualifiedName());
            if (stanza.getID() != null) {
                receipt.addAttribute("id", stanza.getID());
            }
            receipt.startInnerElement("received", RECEIPTS);
            if (code != null) {
                receipt.addAttribute("code", code);
            }
            receipt.endInnerElement();
            element(receipt, "cID", cID);
            if (code == null) {
                Conversations.Msg m = conversations.add(cID, senderId, receiverId, type, text(stanza, "body"),
                        text(stanza, "extra"));
                StanzaBuilder out = new StanzaBuilder("message", CLIENT);
                out.addAttribute("from", from.getFullQualifiedName());
                out.addAttribute("to", to.getBareJID().getFullQualifiedName());
                out.addAttribute("type", "chat");
                if (stanza.getID() != null) {
                    out.addAttribute("id", stanza.getID());
                }
                element(out, "body", m.body);
                element(out, "cID", m.cID);
                element(out, "sID", m.sID);
                element(out, "time", m.time);
                element(out, "type", m.type);
                element(out, "extra", m.extra);
                try {
                    // Wrapped as a MessageStanza, or the offline storage does not take it.
                    context.getStanzaRelay().relay(to.getBareJID(), XMPPCoreStanza.getWrapper(out.build()),
                            IgnoreFailureStrategy.IGNORE_FAILURE_STRATEGY);
                } catch (DeliveryException e) {
                    e.printStackTrace();
                }
                element(receipt, "sID", m.sID);
                element(receipt, "time", m.time);
            }
            session.getResponseWriter().write(receipt.build());
            return null;
        }
    }

    /** Base of the custom IQs: answers with an IQ result from the server to the sender. */
    private abstract class CustomIQHandler extends DefaultIQHandler {
        private final String namespace;

        CustomIQHandler(String namespace) {
            this.namespace = namespace;
        }

        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return verifyInnerNamespace(stanza, namespace);
        }

        StanzaBuilder result(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
            return StanzaBuilder.createIQStanza(context.getServerEnitity(),
                    XMPPCoreStanzaHandler.extractUniqueSenderJID(stanza, session), IQStanzaType.RESULT, stanza.getID());
        }

        String me(IQStanza stanza, SessionContext session) {
            return auth.userId(XMPPCoreStanzaHandler.extractUniqueSenderJID(stanza, session).getNode());
        }
    }

    private final class ContactQueryHandler extends CustomIQHandler {
        ContactQueryHandler() {
            super(CONTACT_QUERY);
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
            XMLElement query = stanza.getFirstInnerElement();
            String cursor = query.getAttributeValue("cursor");
            String count = query.getAttributeValue("count");
            String me = me(stanza, session);
            StanzaBuilder b = result(stanza, context, session).startInnerElement("query", CONTACT_QUERY);
            if (me != null) {
                for (Conversations.Msg m : conversations.lastMessages(me,
                        cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor),
                        count == null || count.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(count))) {
                    b.startInnerElement("contact", CONTACT_QUERY);
                    b.addAttribute("id", m.peerOf(me));
                    b.addAttribute("messageID", String.valueOf(m.sID));
                    if (m.cID != null) {
                        b.addAttribute("appMessageID", m.cID);
                    }
                    b.addAttribute("time", String.valueOf(m.time));
                    b.addAttribute("senderID", m.senderID);
                    b.addAttribute("receiverID", m.receiverID);
                    if (m.type != null) {
                        b.addAttribute("type", m.type);
                    }
                    if (m.body != null) {
                        b.addText(m.body);
                    }
                    b.endInnerElement();
                }
            }
            return b.endInnerElement().build();
        }
    }

    private final class ContactDeleteHandler extends CustomIQHandler {
        ContactDeleteHandler() {
            super(CONTACT_DELETE);
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
            String me = me(stanza, session);
            String peer = stanza.getFirstInnerElement().getAttributeValue("userID");
            if (me != null && peer != null) {
                conversations.delete(me, peer);
            }
            return result(stanza, context, session).build();
        }
    }

    private final class ReadHandler extends CustomIQHandler {
        ReadHandler() {
            super(RECEIPTS);
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
            String me = me(stanza, session);
            String peer = stanza.getFirstInnerElement().getAttributeValue("userID");
            if (me != null && peer != null) {
                conversations.markRead(me, peer);
            }
            return result(stanza, context, session).build();
        }
    }

    /** The bare JID of a backend user id. */
    Entity jid(String userId) {
        return new EntityImpl(userId + "_" + backend().domainID(), backend().imDomain(), null);
    }
}
