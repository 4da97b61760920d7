// Stand-in XMPP server for tests and the start (not part of the app): the messages it routed, kept in
// memory, so the contact query can answer each conversation with its last message, newest first.
package stubs.xmpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Conversations {

    /** One routed message; ids are backend user ids. */
    public static final class Msg {
        public final long sID;
        public final String cID;
        public final String senderID;
        public final String receiverID;
        public final String type;
        public final String body;
        public final String extra;
        public final long time;

        Msg(long sID, String cID, String senderID, String receiverID, String type, String body, String extra, long time) {
            this.sID = sID;
            this.cID = cID;
            this.senderID = senderID;
            this.receiverID = receiverID;
            this.type = type;
            this.body = body;
            this.extra = extra;
            this.time = time;
        }

        public String peerOf(String userId) {
            return userId.equals(senderID) ? receiverID : senderID;
        }
    }

    private final List<Msg> messages = new ArrayList<>();
    /** "userId>peerId" -> the last sID that user deleted the conversation at. */
    private final Map<String, Long> deleted = new HashMap<>();
    /** "readerId>senderId" -> the time the reader last read that sender's messages. */
    private final Map<String, Long> read = new HashMap<>();
    private long nextSID = 1000;

    public synchronized Msg add(String cID, String senderID, String receiverID, String type, String body, String extra) {
        Msg m = new Msg(nextSID++, cID, senderID, receiverID, type, body, extra, System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    /** All messages routed so far (for tests). */
    public synchronized List<Msg> all() {
        return new ArrayList<>(messages);
    }

    /** The user's conversations whose last message has an sID below cursor, newest first, at most count. */
    public synchronized List<Msg> lastMessages(String userId, long cursor, int count) {
        Map<String, Msg> last = new LinkedHashMap<>();
        for (Msg m : messages) {
            if (!userId.equals(m.senderID) && !userId.equals(m.receiverID)) {
                continue;
            }
            String peer = m.peerOf(userId);
            Long cut = deleted.get(userId + ">" + peer);
            if (cut != null && m.sID <= cut) {
                continue;
            }
            last.put(peer, m);
        }
        List<Msg> out = new ArrayList<>();
        for (Msg m : last.values()) {
            if (m.sID < cursor) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(b.sID, a.sID));
        return out.size() > count ? new ArrayList<>(out.subList(0, Math.max(count, 0))) : out;
    }

    /** Hides the conversation from the user's contact query until a newer message comes. */
    public synchronized void delete(String userId, String peerId) {
        deleted.put(userId + ">" + peerId, nextSID - 1);
    }

    public synchronized void markRead(String readerId, String senderId) {
        read.put(readerId + ">" + senderId, System.currentTimeMillis());
    }

    /** When the reader last sent a read receipt for the sender's messages, or null. */
    public synchronized Long readAt(String readerId, String senderId) {
        return read.get(readerId + ">" + senderId);
    }
}
