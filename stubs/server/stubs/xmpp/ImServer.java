// Stand-in for the app's XMPP server, for tests and the start (not part of the app): Apache Vysper on
// port 5222 for the domain the stand-in backend returns as imDomain (stubs/hosts points that name
// here), STARTTLS with stubs/server.jks (the same certificate as the backend), SASL PLAIN as
// <userId>_<domainID> with the backend's login token (TokenAuthorization), XEP-0199 ping, offline
// storage, and ChatModule for the app's own message extensions, receipts and contact IQs.
package stubs.xmpp;

import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xmpp.modules.extension.xep0119_xmppping.XmppPingModule;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.modules.roster.persistence.MemoryRosterManager;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

public final class ImServer {

    public static final int PORT = 5222;

    private static ImServer running;

    private final Backend backend;
    private final Conversations conversations = new Conversations();
    private final ChatModule chat;
    private final XMPPServer server;

    private ImServer(Backend backend) throws Exception {
        this.backend = backend;
        TokenAuthorization auth = new TokenAuthorization();
        OpenStorageProviderRegistry providers = new OpenStorageProviderRegistry();
        providers.add(auth);
        providers.add(new MemoryRosterManager());
        providers.add(new MemoryOfflineStorageProvider());
        server = new XMPPServer(backend.imDomain());
        server.setStorageProviderRegistry(providers);
        server.setTLSCertificateInfo(new File(backend.dir(), "server.jks"), "changeit");
        // Listens where stubs/hosts points the XMPP host name.
        server.addEndpoint(new HostEndpoint(new InetSocketAddress(InetAddress.getByName(backend.imDomain()), PORT)));
        server.start();
        server.addModule(new XmppPingModule());
        chat = new ChatModule(auth, conversations);
        server.addModule(chat);
    }

    /** Starts the server (and the stand-in backend it asks) once; later calls return the running one. */
    public static synchronized ImServer start() {
        if (running != null) {
            return running;
        }
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel",
                System.getProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn"));
        try {
            running = new ImServer(Backend.start());
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in XMPP server failed to start on port " + PORT, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ImServer s = start();
        System.err.println("stand-in XMPP server: " + s.backend.imDomain() + ":" + PORT);
        Thread.currentThread().join();
    }

    /** The messages routed so far and the conversations they make. */
    public Conversations conversations() {
        return conversations;
    }

    /** The open sessions of a backend user. */
    public List<SessionContext> sessions(String userId) {
        return new ArrayList<>(server.getServerRuntimeContext().getResourceRegistry().getSessions(chat.jid(userId)));
    }

    /** Ends every session of the user, as a server that drops its connections does. */
    public void dropSessions(String userId) {
        for (SessionContext s : sessions(userId)) {
            s.endSession(SessionContext.SessionTerminationCause.CONNECTION_ABORT);
        }
    }

    public synchronized void stop() {
        server.stop();
        synchronized (ImServer.class) {
            running = null;
        }
    }
}
