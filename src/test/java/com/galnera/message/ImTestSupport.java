package com.galnera.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import app.im.ImManager;
import app.login.LoginRequest;
import app.ui.UiUtils;
import message.MessageDatabaseManager;
import stubs.backend.Backend;

/**
 * Shared steps of the messaging tests: the app logged in as a seed user (the login answer stored as
 * the app's login stores it), the other account as a plain XMPP client, and waiting while the main
 * looper runs.
 */
final class ImTestSupport {

    static final String ALICE = "1";
    static final String BOB = "2";

    /** Reloads the stand-in's data and signs in through the app's own login request. */
    static UserBean loginApp(String email, String password) throws Exception {
        Backend.start().reset();
        App.user = null;
        App.domain = null;
        new LoginRequest().login(email, password, null);
        assertTrue(waitFor(15, () -> App.user != null && email.equals(App.user.getEmail())));
        return App.getCurrentUser();
    }

    /** The other account: a plain XMPP client logged in with a token the backend issued to it. */
    @SuppressWarnings("rawtypes")
    static XMPPTCPConnection peer(String userId) throws Exception {
        Backend b = Backend.start();
        String token;
        synchronized (b) {
            // The stand-in's classes (and its fastjson) live outside the test's class loader.
            java.util.Map users = b.store().users;
            Object user = users.get(userId);
            token = (String) b.store().getClass().getMethod("issueToken", user.getClass()).invoke(b.store(), user);
        }
        for (int attempt = 1; ; attempt++) {
            XMPPTCPConnection x = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setResource("test" + System.nanoTime())
                    .setXmppDomain(b.imDomain()).setHost(b.imDomain()).setHostAddress(InetAddress.getByName(b.imDomain()))
                    .setPort(5222).setSecurityMode(ConnectionConfiguration.SecurityMode.required).setSendPresence(false).build());
            try {
                x.connect();
                x.login(userId + "_" + b.domainID(), token);
                x.sendStanza(new Presence(Presence.Type.available));
                return x;
            } catch (org.jivesoftware.smack.SmackException e) {
                // On a loaded machine Smack can read the stream restarted after SASL with the parser
                // of the one before, and the connection closes; the client then tries a new one.
                x.instantShutdown();
                if (attempt == 3) {
                    throw e;
                }
            }
        }
    }

    /** Sends a chat text from the plain client as the app sends one: cID and type extensions. */
    static String send(XMPPTCPConnection from, String toUserId, String body) throws Exception {
        org.jivesoftware.smack.packet.Message m = new org.jivesoftware.smack.packet.Message();
        String id = java.util.UUID.randomUUID().toString();
        m.setStanzaId(id);
        m.setType(org.jivesoftware.smack.packet.Message.Type.chat);
        m.setBody(body);
        m.addExtension(org.jivesoftware.smack.packet.StandardExtensionElement.builder("cID", "jabber:client").setText(id).build());
        m.addExtension(org.jivesoftware.smack.packet.StandardExtensionElement.builder("type", "jabber:client").setText("CHAT").build());
        Backend b = Backend.start();
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(from)
                .chatWith(org.jxmpp.jid.impl.JidCreate.entityBareFrom(toUserId + "_" + b.domainID() + "@" + b.imDomain())).send(m);
        return id;
    }

    /** Drops the IM connection and the message database that earlier tests left in the statics. */
    static void resetIm() {
        if (ImManager.instance != null) {
            ImManager old = ImManager.instance;
            ImManager.instance = null;
            if (old.connection != null) {
                old.connection.instantShutdown();
            }
            old.executor.shutdownNow();
        }
        MessageDatabaseManager.instance = null;
    }

    /** Runs the main looper until cond holds, for at most seconds. */
    static boolean waitFor(int seconds, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** A tap that is not taken for a double click. */
    static void click(View view) {
        UiUtils.lastClickTime = 0;
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a field of the stand-in's record of a user (its classes live outside the test's class loader). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void setStored(String userId, String field, String value) {
        Backend b = Backend.start();
        synchronized (b) {
            java.util.Map users = b.store().users;
            ((java.util.Map) users.get(userId)).put(field, value);
        }
    }

    private ImTestSupport() {
    }
}
