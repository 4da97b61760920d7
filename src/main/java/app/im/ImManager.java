/*
 * Owns the single XMPP connection used for instant messaging. It builds the connection for the
 * current domain, logs in, registers listeners and custom stanza parsers, and keeps a numeric
 * connection state whose every change is broadcast on the event bus. Reconnects run on a
 * single-thread executor, so disconnects and connect attempts submitted there run one after
 * another, and a failed ping queues a disconnect followed by a reconnect. sendAndCollect issues a
 * contacts query, caches the fetched user profiles and delivers the outcome to a callback through
 * the main handler.
 */
package app.im;

import android.util.Log;

import com.galnera.library.application.App;
import com.galnera.library.bean.DomainBean;
import com.galnera.library.bean.UserBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.bean.MessageUserBean;

import org.greenrobot.eventbus.EventBus;

import app.im.event.ContactsRefreshEvent;

import listeners.AsyncStanzaListener;
import listeners.ImConnectionListener;
import listeners.IncomingMessageListener;

import providers.ContactDeleteProvider;
import providers.ContactQueryProvider;
import providers.ExtraProvider;
import providers.IdProvider;
import providers.ReceiptProvider;
import providers.TimeProvider;
import providers.TypeProvider;

import stanzas.ContactsStanza;
import stanzas.MessageListStanza;

import app.event.ConversationsChangedEvent;
import app.event.LoginExpiredEvent;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.SocketFactory;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

public final class ImManager implements PingFailedListener {
    /**
     * Lazily created in getInstance with double-checked locking; volatile so other threads see the
     * fully constructed object.
     */
    public static volatile ImManager instance = null;
    /**
     * Single worker thread: tasks from reconnectAsync and pingFailed run in submission order,
     * never concurrently.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until getConnection builds it; disconnect resets it to null so the next getConnection
     * builds a fresh connection.
     */
    public XMPPTCPConnection connection = null;
    public final String resource = "app";
    /**
     * The code sets 3 when disconnected or out of attempts, 1 while a connect is starting and 2
     * once logged in or already connected; every change goes through setState.
     */
    public int state = 3;
    /**
     * Reply timeout in milliseconds applied to the connection, 10 seconds.
     */
    public final long replyTimeout = 10000;

    /**
     * sendAndCollect posts these calls through the main handler, while connectWithRetry calls
     * onFailure directly on its own thread when it gives up.
     */
    public interface ContactsCallback {
        void onFailure();

        void onContacts(List<MessageContactBean> contacts);
    }

    /**
     * Outcome of SendStanzaTask, called on the thread that runs that task.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Sends a ContactsStanza built from j and count, then waits up to the default reply timeout
     * for the reply with the same stanza id. A null reply, a missing contact list or an error-type
     * IQ gives onFailure; otherwise the contact ids are joined, the matching users are fetched
     * over HTTP and cached, and the list goes to onContacts. An exception while waiting or
     * processing gives onFailure through NotifyErrorTask.
     */
    public static void sendAndCollect(ImManager imManager, long j, int count, final ContactsCallback callback) {
        imManager.getClass();
        Stanza stanza = new ContactsStanza(j, count);
        // Filtering by stanza id ties the collector to this request's reply; it is created before
        // sending so that an early reply is still caught.
        AndFilter filter = new AndFilter(new StanzaIdFilter(stanza.getStanzaId()));
        XMPPTCPConnection connection = imManager.connection;
        StanzaCollector stanzaCollector = connection.createStanzaCollector(filter);
        try {
            // A send failure is only logged; the wait below then times out with a null result and
            // reports failure.
            imManager.connection.sendStanza(stanza);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the reply carrying this id is not a MessageListStanza, the cast throws and the
            // catch reports the error.
            MessageListStanza messageListStanza = (MessageListStanza) stanzaCollector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
            if (messageListStanza == null || messageListStanza.contacts == null || messageListStanza.getType() == IQ.Type.error) {
                if (callback != null) {
                    App.mainHandler.post(new NotifyFailureTask(callback));
                }
            } else {
                List<MessageContactBean> list = messageListStanza.contacts;
                // For ids 12 and 34 this builds "12,34," and then drops the trailing comma to get
                // "12,34"; an empty list skips the fetch, and the callback gets the empty list.
                StringBuilder ids = new StringBuilder("");
                for (MessageContactBean contactBean : list) {
                    ids.append(contactBean.getId() + ",");
                }
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);
                    List<MessageUserBean> users = MessageUserMapper.fetchUsersByIds(ids.toString());
                    // attach each fetched user to the first contact with the same id
                    for (int i = users.size() - 1; i >= 0; i--) {
                        for (MessageContactBean contactBean2 : list) {
                            if (contactBean2.getId().equals(users.get(i).getId())) {
                                contactBean2.setMessageUserBean(users.get(i));
                                break;
                            }
                        }
                    }
                    // Users are cached only when the fetch returned some, and ContactsUpdatedTask
                    // then runs on the main thread with the contacts carrying their user objects.
                    if (users.size() > 0) {
                        MessageRepository.getUserDao().insertOrReplaceInTx(users);
                        App.mainHandler.post(new ContactsUpdatedTask(list));
                    }
                }
                if (callback != null) {
                    // Runs whether or not any ids were present, handing over the same list
                    // instance.
                    App.mainHandler.post(new NotifyContactsTask(callback, list));
                }
            }
            stanzaCollector.cancel();
        } catch (Exception e2) {
            e2.printStackTrace();
            if (callback != null) {
                App.mainHandler.post(new NotifyErrorTask(callback));
            }
        } finally {
            // Cancelling again in finally removes the collector from the connection on every path,
            // including the exception path.
            stanzaCollector.cancel();
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock keeps two threads from both constructing it.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps custom element and IQ names in their namespaces to parsers, so incoming stanzas
     * carrying them arrive as typed extensions; getConnection calls this each time it builds a
     * connection, adding the same keys again.
     */
    public static void registerProviders() {
        ProviderManager.addExtensionProvider("sID", "jabber:client", new IdProvider(1));
        ProviderManager.addExtensionProvider("cID", "jabber:client", new IdProvider(0));
        ProviderManager.addExtensionProvider("time", "jabber:client", new TimeProvider());
        ProviderManager.addExtensionProvider("type", "jabber:client", new TypeProvider());
        ProviderManager.addExtensionProvider("received", "custom:message:receipts", new ReceiptProvider());
        ProviderManager.addExtensionProvider("extra", "jabber:client", new ExtraProvider());
        ProviderManager.addIQProvider("query", "custom:iq:contact:query", new ContactQueryProvider());
        ProviderManager.addIQProvider("delete", "custom:iq:contact:delete", new ContactDeleteProvider());
    }

    /**
     * Creating the manager publishes the stored conversation list at once, before any connection
     * exists.
     */
    public ImManager() {
        EventBus.getDefault().post(new ConversationsChangedEvent(MessageRepository.loadConversations()));
    }

    /**
     * Does nothing when there is no connection; otherwise the state becomes 3 before the socket
     * closes, and the field is cleared so getConnection later builds a new connection.
     */
    public final void disconnect() {
        if (this.connection == null) {
            return;
        }
        setState(3);
        this.connection.disconnect();
        this.connection = null;
    }

    /**
     * Returns the existing connection unchanged, or builds one for the domain's IM host: TLS
     * required, port 5222, a 10 s connect timeout, no automatic initial presence, stream
     * management with resumption, and no automatic reconnection. The host name is resolved here,
     * which blocks on the network. If building fails, the exception is logged and the result is
     * null.
     */
    public final XMPPTCPConnection getConnection(DomainBean domain) {
        if (this.connection == null) {
            try {
                XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder().setResource(this.resource).setSocketFactory(SocketFactory.getDefault()).setXmppDomain(domain.getImDomain()).setHost(domain.getImDomain()).setHostAddress(InetAddress.getByName(domain.getImDomain())).setPort(5222).setConnectTimeout(10000).setCompressionEnabled(false).setSecurityMode(ConnectionConfiguration.SecurityMode.required).setSendPresence(false);
                if (SmackConfiguration.DEBUG) {
                    builder.enableDefaultDebugger();
                }
                XMPPTCPConnectionConfiguration conf = builder.build();
                this.connection = new XMPPTCPConnection(conf);
                // This static default affects connections created afterwards; the instance setters
                // below apply resumption to this connection.
                XMPPTCPConnection.setUseStreamManagementResumptionDefault(true);
                this.connection.setUseStreamManagement(true);
                this.connection.setUseStreamManagementResumption(true);
                this.connection.setPreferredResumptionTime(10);
                this.connection.setReplyTimeout(this.replyTimeout);
                // With automatic reconnection off, reconnects come only from reconnectAsync,
                // ReconnectTask and ReconnectThenSendTask.
                ReconnectionManager.getInstanceFor(this.connection).disableAutomaticReconnection();
                registerProviders();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return this.connection;
    }

    public final EntityBareJid buildJid(String userId) {
        try {
            DomainBean domainBean = App.getDomain();
            XMPPTCPConnection xMPPTCPConnection = this.connection;
            return JidCreate.entityBareFrom(userId + "_" + domainBean.getDomainID() + "@" + xMPPTCPConnection.getXMPPServiceDomain());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same result as buildJid.
     */
    public final EntityBareJid toJid(String userId) {
        return buildJid(userId);
    }

    /**
     * Both checks are needed because a socket can be connected before login has completed.
     */
    public final boolean isConnectedAndAuthenticated() {
        if (this.connection == null) {
            return false;
        }
        return this.connection.isConnected() && this.connection.isAuthenticated();
    }

    /**
     * Connects and logs in, allowing attempts 0 through 3 when started at 0, i.e. four tries, and
     * recursing with attempt + 1 after a failure other than not-authorized. With no current user,
     * or once attempt exceeds 3, the state becomes 3 and the pending request's callback gets
     * onFailure. When a context is given, its contacts request is sent once the connection is
     * authenticated.
     */
    public final void connectWithRetry(int attempt, ReconnectContext context) {
        UserBean user = App.getCurrentUser();
        DomainBean domain = App.getDomain();
        if (attempt <= 3 && user != null) {
            try {
                this.connection = getConnection(domain);
                // A connection that is already connected only has its state set to 2, with no
                // login or listener setup.
                if (!this.connection.isConnected()) {
                    // MarkFailedTask turns messages in send state -2 into -1 on the main thread as
                    // a new connect begins.
                    App.mainHandler.post(new MarkFailedTask());
                    this.connection.connect();
                    // A connection that is authenticated right after connect skips login and
                    // listener registration and only sends the pending request.
                    if (this.connection.isAuthenticated()) {
                        if (context != null) {
                            ReconnectThenSendTask task = context.task;
                            sendAndCollect(task.manager, task.id, task.count, task.callback);
                        }
                        return;
                    }
                    // The username has the same local-part form as buildJid, and the domain token
                    // serves as the password.
                    this.connection.login(user.getId() + "_" + domain.getDomainID(), domain.getToken());
                    this.connection.addConnectionListener(ImConnectionListener.INSTANCE);
                    final ChatManager chatManag = ChatManager.getInstanceFor(this.connection);
                    // The incoming message listener is a shared singleton created with
                    // double-checked locking, so repeated logins reuse the same object.
                    if (IncomingMessageListener.instance == null) {
                        synchronized (IncomingMessageListener.class) {
                            if (IncomingMessageListener.instance == null) {
                                IncomingMessageListener.instance = new IncomingMessageListener();
                            }
                        }
                    }
                    chatManag.addIncomingListener(IncomingMessageListener.instance);
                    // AsyncStanzaListener gets every stanza, since AcceptAllFilter accepts all of
                    // them.
                    this.connection.addAsyncStanzaListener(new AsyncStanzaListener(), new AcceptAllFilter());
                    // Pings the server every 10 seconds, and a failed ping calls pingFailed on
                    // this manager.
                    PingManager.getInstanceFor(this.connection).setPingInterval(10);
                    PingManager.getInstanceFor(this.connection).registerPingFailedListener(this);
                    // Presence is sent explicitly because the configuration turns off the
                    // automatic initial presence.
                    Presence pres = new Presence(Presence.Type.available);
                    pres.setPriority(1);
                    this.connection.sendStanza(pres);
                    setState(2);
                    if (context != null) {
                        ReconnectThenSendTask task = context.task;
                        sendAndCollect(task.manager, task.id, task.count, task.callback);
                    }
                } else {
                    setState(2);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                // Error texts are matched case-insensitively; "client is already connected" ends
                // this call without disconnecting, retrying or changing state.
                if (e1.getMessage().toLowerCase().contains("client is already connected")) {
                    return;
                }
                AbstractXMPPConnection conn = this.connection;
                // A half-open connection is closed before the next attempt, but the field keeps
                // the object, so getConnection reuses it.
                if (conn != null && conn.isConnected()) {
                    this.connection.disconnect();
                }
                // A not-authorized error means the login was rejected: no retry is made, and
                // LoginExpiredEvent is posted instead.
                if (e1.getMessage().toLowerCase().contains("not-authorized")) {
                    Log.e("Relogin", "from-message");
                    EventBus.getDefault().post(new LoginExpiredEvent());
                } else {
                    // Retries at once, with no delay between attempts.
                    connectWithRetry(attempt + 1, context);
                }
            }
            return;
        }
        // out of attempts or no user logged in
        setState(3);
        // The callback is called directly on this thread, not through the main handler.
        if (context != null) {
            ContactsCallback callback = context.task.callback;
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Queues a reconnect on the executor. When it runs, it returns early if already connected and
     * authenticated; otherwise it drops any old connection, sets state 1 and starts from attempt
     * 0. The check runs on the executor, so it sees the result of tasks queued before it.
     */
    public final void reconnectAsync() {
        executor.submit(new Runnable() {
            @Override
            public final void run() {
                if (ImManager.this.isConnectedAndAuthenticated()) {
                    return;
                }
                ImManager.this.disconnect();
                ImManager.this.setState(1);
                ImManager.this.connectWithRetry(0, null);
            }
        });
    }

    /**
     * Every call posts ContactsRefreshEvent on the caller's thread, even when the value is
     * unchanged.
     */
    public final void setState(int i) {
        this.state = i;
        EventBus.getDefault().post(new ContactsRefreshEvent());
    }

    @Override
    public final void pingFailed() {
        Log.e("IM", "ping failed");
        // Drops the connection on the executor, then reconnects there.
        executor.submit(new Runnable() {
            @Override
            public final void run() {
                ImManager.this.disconnect();
            }
        });
        // The executor runs tasks in order, so the disconnect queued above has cleared the
        // connection before this reconnect checks it, and the reconnect always goes ahead.
        reconnectAsync();
    }
}
