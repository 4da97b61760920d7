/*
 * Hosts MessageContactFragment in a bare FragmentActivity and reads its presenter's contacts and
 * its adapter's rows. setUp resets IM state, logs in Alice, and has Bob send one text before the
 * fragment is added, so the server already holds a conversation for the first load. commitNow
 * attaches the fragment synchronously, so its fields are ready when a test begins. Loading,
 * storing and deleting finish off the test thread, so the tests poll with waitFor.
 */
package com.galnera.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.message.bean.MessageUserBean;
import com.galnera.message.fragment.MessageContactFragment;
import com.galnera.transder.AppTestRunner;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.im.MessageRepository;
import stubs.xmpp.Conversations;
import stubs.xmpp.ImServer;

/**
 * The conversation list fills from the contact query (the server lists the
 * conversation for both accounts), a row opens the chat, a long press deletes the conversation on the
 * server and on the device.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConversationListTest {

    /**
     * Bob's peer connection, used only to send the first text and disconnected in tearDown.
     */
    private XMPPTCPConnection bob;
    private FragmentActivity host;
    private MessageContactFragment fragment;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetIm();
        ImTestSupport.loginApp("alice@mail.example", "alice123");
        bob = ImTestSupport.peer(ImTestSupport.BOB);
        ImTestSupport.send(bob, ImTestSupport.ALICE, "hello alice");
        // The fragment needs a container with an id inside a resumed activity, so a generated id
        // is given to an empty FrameLayout set as the content.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MessageContactFragment();
        FrameLayout root = new FrameLayout(host);
        root.setId(View.generateViewId());
        host.setContentView(root);
        host.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
    }

    @After
    public void tearDown() {
        if (bob != null) {
            bob.disconnect();
        }
        ImTestSupport.resetIm();
    }

    /**
     * Binds one row on a detached RecyclerView with view type 0, so the test can read and click it
     * without laying out the fragment's list.
     */
    private View bindRow(int position) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        RecyclerView.ViewHolder holder = fragment.adapter.onCreateViewHolder(list, 0);
        fragment.adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void refreshListsTheConversationForBothAccountsAndARowOpensTheChat() throws Exception {
        // onRecycle starts the contact query. The test waits until the first contact also has its
        // user bean before binding a row.
        fragment.onRecycle();
        assertTrue(ImTestSupport.waitFor(30, () -> !fragment.presenter.contacts.isEmpty()
                && fragment.presenter.contacts.get(0).getMessageUserBean() != null));
        assertEquals(ImTestSupport.BOB, fragment.presenter.contacts.get(0).getId());
        // The text came to the app as well and is stored, unread.
        assertTrue(ImTestSupport.waitFor(10, () -> MessageRepository.INSTANCE.loadMessages(ImTestSupport.BOB, 0).size() == 1));
        View row = bindRow(0);
        assertEquals("hello alice", ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
        // Only the first three characters are compared, so whatever the row adds after the name is
        // ignored.
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tvUsername)).getText().toString().substring(0, 3));
        // The server lists the conversation for Bob too.
        assertEquals(ImTestSupport.ALICE, ImServer.start().conversations().lastMessages(ImTestSupport.BOB, Long.MAX_VALUE, 16).get(0).peerOf(ImTestSupport.BOB));

        // Tapping the row root must start ChatActivity with the contact bean, serializable and
        // carrying Bob's id, as its extra.
        ImTestSupport.click(row.findViewById(R.id.clRoot));
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("com.galnera.message.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals(ImTestSupport.BOB, ((MessageUserBean) chat.getSerializableExtra("extra_message_contact_bean")).getId());
    }

    @Test
    public void aPullToRefreshEndsAsRefreshed() throws Exception {
        // The load the screen starts by itself comes first.
        assertTrue(ImTestSupport.waitFor(30, () -> !fragment.presenter.contacts.isEmpty()));
        // A copy-on-write list, because the refresh header may report completion on another
        // thread.
        List<Boolean> finished = new CopyOnWriteArrayList<>();
        fragment.recyclerView.getRefreshLayout().setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                finished.add(success);
            }
        });
        // A pull-to-refresh must finish with success true and still list Bob first.
        fragment.recyclerView.refresh();
        assertTrue(ImTestSupport.waitFor(30, () -> !finished.isEmpty()));
        assertEquals(Boolean.TRUE, finished.get(0));
        assertEquals(ImTestSupport.BOB, fragment.presenter.contacts.get(0).getId());
    }

    @Test
    public void longPressDeletesTheConversation() throws Exception {
        fragment.onRecycle();
        assertTrue(ImTestSupport.waitFor(30, () -> !fragment.presenter.contacts.isEmpty()
                && fragment.presenter.contacts.get(0).getMessageUserBean() != null));
        // The test waits for the local messages, so it can show that the delete removes them too.
        assertTrue(ImTestSupport.waitFor(10, () -> !MessageRepository.INSTANCE.loadMessages(ImTestSupport.BOB, 0).isEmpty()));

        // A long press opens a confirm dialog. Confirming must empty the contacts list and Bob's
        // local messages, remove the stored contact, and leave Alice with no conversations on the
        // server.
        bindRow(0).findViewById(R.id.clRoot).performLongClick();
        ImTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogPositive));
        assertTrue(ImTestSupport.waitFor(20, () -> fragment.presenter.contacts.isEmpty()));
        assertTrue(MessageRepository.INSTANCE.loadMessages(ImTestSupport.BOB, 0).isEmpty());
        assertEquals(null, MessageRepository.findContact(ImTestSupport.BOB));
        assertTrue(ImServer.start().conversations().lastMessages(ImTestSupport.ALICE, Long.MAX_VALUE, 16).isEmpty());
    }
}
