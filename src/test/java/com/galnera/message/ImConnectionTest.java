/*
 * Tests ImManager's XMPP connection against the running server. Each test resets IM state and logs
 * the app in as Alice, and resets again afterwards. One test connects, checks the XMPP user name,
 * the server's session count and a ping, then drops the session on the server and waits for a new
 * connection object. The other test swaps App.domain for one with an unusable token and listens on
 * EventBus for LoginExpiredEvent.
 */
package com.galnera.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galnera.library.application.App;
import com.galnera.library.bean.DomainBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import app.event.LoginExpiredEvent;
import app.im.ImManager;
import com.galnera.transder.AppTestRunner;
import stubs.xmpp.ImServer;

/**
 * The IM connection logs in as <userId>_<domainID> with the login token, answers pings,
 * comes back after the server drops it, and a refused token asks for a new login.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImConnectionTest {

    /**
     * Counted from EventBus callbacks, which may run on another thread, hence volatile; only
     * whether it is above zero is checked.
     */
    private volatile int expired;

    @Subscribe
    public void onExpired(LoginExpiredEvent event) {
        expired++;
    }

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetIm();
        ImTestSupport.loginApp("alice@mail.example", "alice123");
    }

    @After
    public void tearDown() {
        ImTestSupport.resetIm();
    }

    @Test
    public void connectsPingsAndReconnectsAfterTheServerDropsIt() throws Exception {
        ImManager im = ImManager.getInstance();
        im.reconnectAsync();
        // The manager's state must reach 2 as well as being authenticated. The local part of the
        // user must be "1_1", and the server must hold exactly one session for Alice.
        assertTrue(ImTestSupport.waitFor(20, () -> im.state == 2 && im.isConnectedAndAuthenticated()));
        assertEquals("1_1", im.connection.getUser().getLocalpart().toString());
        assertEquals(1, ImServer.start().sessions(ImTestSupport.ALICE).size());
        assertTrue(PingManager.getInstanceFor(im.connection).pingMyServer());

        // The first connection is kept so the test can tell a reconnect apart from the old object.
        // The new connection must again be authenticated with state 2.
        XMPPTCPConnection first = im.connection;
        ImServer.start().dropSessions(ImTestSupport.ALICE);
        assertTrue(ImTestSupport.waitFor(30, () -> im.connection != null && im.connection != first
                && im.isConnectedAndAuthenticated() && im.state == 2));
        assertNotSame(first, im.connection);
    }

    @Test
    public void aWrongTokenAsksForANewLogin() throws Exception {
        DomainBean domain = App.getDomain();
        // Keeps the domain id and IM domain and changes only the token. resetIm follows so the
        // next connection uses this domain.
        App.domain = new DomainBean("not-a-token", domain.getDomainID(), domain.getImDomain());
        ImTestSupport.resetIm();
        // Registering before reconnectAsync makes sure the event cannot be missed. unregister sits
        // in finally so the bus does not keep this test instance after the test.
        EventBus.getDefault().register(this);
        try {
            ImManager.getInstance().reconnectAsync();
            assertTrue(ImTestSupport.waitFor(20, () -> expired > 0));
            assertFalse(ImManager.getInstance().isConnectedAndAuthenticated());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
