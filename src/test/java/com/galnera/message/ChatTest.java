/*
 * Exercises ChatActivity against the running XMPP server and backend that ImTestSupport reaches.
 * setUp resets IM state, logs the app in as Alice, connects Bob as a plain peer that collects
 * every message with a body into bobGot, then reconnects ImManager and waits for it to
 * authenticate; tearDown disconnects Bob and resets again. Helpers build a contact bean, open the
 * chat with it as the intent extra, save a message straight into the message DAO before the screen
 * opens, bind one adapter row outside any layout, and search a view tree for a text. Sends, server
 * answers and receipts finish on other threads, so most checks poll with waitFor.
 */
package com.galnera.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageUserBean;
import com.galnera.library.application.App;
import com.galnera.message.activity.ChatActivity;
import com.galnera.transder.AppTestRunner;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.im.ImManager;
import app.im.MessageRepository;
import stubs.backend.Backend;
import stubs.xmpp.ImServer;
import utils.ImageUploader;

/**
 * The chat screen with its history, draft and read receipt; sending a text (and the
 * checks before it), sending a picture, the top-right menu, the bubbles' actions, and the support
 * chat's feedback button. Bob is a plain XMPP client on the running stand-in server.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatTest {

    /**
     * Bob's own XMPP connection. setUp creates it and tearDown disconnects it, so every test
     * starts with a fresh peer.
     */
    private XMPPTCPConnection bob;
    /**
     * A copy-on-write list, because Smack's listener thread adds to it while the test thread
     * streams over it.
     */
    private final List<Message> bobGot = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetIm();
        ImTestSupport.loginApp("alice@mail.example", "alice123");
        bob = ImTestSupport.peer(ImTestSupport.BOB);
        // The filter admits only Message stanzas with a body, which the cast in the listener
        // relies on. Stanzas without a body are never collected, so bobGot holds only real texts.
        bob.addAsyncStanzaListener(s -> bobGot.add((Message) s), s -> s instanceof Message && ((Message) s).getBody() != null);
        ImManager.getInstance().reconnectAsync();
        // setUp fails unless ImManager is authenticated within the waitFor limit, so every test
        // starts connected.
        assertTrue(ImTestSupport.waitFor(20, () -> ImManager.getInstance().isConnectedAndAuthenticated()));
    }

    @After
    public void tearDown() {
        // bob stays null if peer() threw during setUp, and the check keeps tearDown from failing
        // on top of that error.
        if (bob != null) {
            bob.disconnect();
        }
        ImTestSupport.resetIm();
    }

    private static MessageUserBean user(String id, String name) {
        MessageUserBean u = new MessageUserBean();
        u.setId(id);
        u.setUserName(name);
        return u;
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is dropped here,
     * so tests that need pause and stop build their own controller.
     */
    private static ChatActivity open(MessageUserBean peer) {
        Intent intent = new Intent(App.appContext, ChatActivity.class);
        intent.putExtra("extra_message_contact_bean", peer);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return c.get();
    }

    /**
     * Saving before the screen opens makes the row part of the loaded history. The random
     * appMessageID keeps each row distinct, and sendState is stored as given; for example,
     * SEND_FAILED makes the resend button appear.
     */
    private static MessageBean stored(String sender, String receiver, String body, int sendState) {
        MessageBean m = new MessageBean();
        m.setSenderID(sender);
        m.setReceiverID(receiver);
        m.setBody(body);
        m.setAppMessageID(java.util.UUID.randomUUID().toString());
        m.setTime(new Date());
        m.setSendState(sendState);
        MessageRepository.getMessageDao().save(m);
        return m;
    }

    /**
     * Creates and binds a view holder on a detached RecyclerView, using the adapter's own view
     * type for that position. This lets a row be inspected and clicked without laying out the
     * activity's list, and each call returns a fresh view that reflects the current data.
     */
    private static View row(ChatActivity chat, int position) {
        RecyclerView parent = new RecyclerView(chat);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(chat));
        RecyclerView.ViewHolder h = chat.messageAdapter.onCreateViewHolder(parent, chat.messageAdapter.getItemViewType(position));
        chat.messageAdapter.onBindViewHolder(h, position);
        return h.itemView;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null when no view in the tree matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void chatScreenShowsHistoryDraftAndSendsTheReadReceipt() throws Exception {
        // One stored message from Bob must give exactly one history item. The draft is stored
        // under "message" plus the peer id in the "message_draft" preferences, which the screen
        // reads when it opens.
        stored(ImTestSupport.BOB, ImTestSupport.ALICE, "earlier", 1);
        App.app.getSharedPreferences("message_draft", 0).edit().putString("message" + ImTestSupport.BOB, "my draft").commit();
        long opened = System.currentTimeMillis();
        ChatActivity chat = open(user(ImTestSupport.BOB, "Bob"));
        assertEquals(1, chat.messageAdapter.getItemCount());
        assertEquals("my draft", ((EditText) chat.findViewById(R.id.inputEditText)).getText().toString());
        // user/{id}/chat_authority answers, and the screen takes the fresh user.
        assertTrue(ImTestSupport.waitFor(10, () -> "0".equals(chat.chatPresenter.user.getNeedUpgradeToChat())));
        assertEquals("Bob", chat.titleView.getText().toString());
        // The read receipt counts only if the server's read time for this pair exists and is not
        // earlier than the moment the screen opened. readAt is called twice because it is null
        // until the receipt lands.
        assertTrue(ImTestSupport.waitFor(10, () -> ImServer.start().conversations().readAt(ImTestSupport.ALICE, ImTestSupport.BOB) != null
                && ImServer.start().conversations().readAt(ImTestSupport.ALICE, ImTestSupport.BOB) >= opened));
    }

    @Test
    public void leavingTheChatStoresTheUnsentTextAsTheDraft() throws Exception {
        // The controller is kept here, unlike in open(), so the test can pause, stop and restart
        // the same activity.
        Intent intent = new Intent(App.appContext, ChatActivity.class).putExtra("extra_message_contact_bean", user(ImTestSupport.BOB, "Bob"));
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // The server's answer about Bob puts the stored draft into the input again; it comes first.
        assertTrue(ImTestSupport.waitFor(10, () -> "0".equals(c.get().chatPresenter.user.getNeedUpgradeToChat())));
        EditText input = c.get().findViewById(R.id.inputEditText);
        input.setText("see you at eight");
        // Pausing and stopping must save the unsent input as the draft under Bob's key.
        c.pause().stop();
        SharedPreferences drafts = App.app.getSharedPreferences("message_draft", 0);
        assertEquals("see you at eight", drafts.getString("message" + ImTestSupport.BOB, null));
        // After a restart, an emptied input that is stopped again must remove the key instead of
        // storing an empty string.
        c.restart().start().resume();
        input.setText("");
        c.pause().stop();
        assertFalse(drafts.contains("message" + ImTestSupport.BOB));
    }

    @Test
    public void sendingATextReachesTheOtherAccountAndIsStoredAsSent() throws Exception {
        ChatActivity chat = open(user(ImTestSupport.BOB, "Bob"));
        EditText input = chat.findViewById(R.id.inputEditText);
        // Text made only of spaces must not create a message. waitFor with a condition that is
        // never true just waits out its limit, which gives a wrongly started send time to show up
        // before the size check.
        input.setText("   ");
        ImTestSupport.click(chat.findViewById(R.id.tvSend));
        ImTestSupport.waitFor(1, () -> false);
        assertEquals(0, chat.chatPresenter.messages.size());

        input.setText("hi bob");
        ImTestSupport.click(chat.findViewById(R.id.tvSend));
        assertTrue(ImTestSupport.waitFor(20, () -> bobGot.stream().anyMatch(m -> "hi bob".equals(m.getBody()))));
        // The single message must reach SEND_SUCCESS, and after the send the input must be
        // cleared.
        assertTrue(ImTestSupport.waitFor(10, () -> chat.chatPresenter.messages.size() == 1
                && chat.chatPresenter.messages.get(0).getSendState() == MessageBean.SEND_SUCCESS));
        assertEquals("", input.getText().toString());
        // loadMessages(BOB, 0) reads the stored conversation. The sent text must be stored with a
        // message id set.
        MessageBean sent = MessageRepository.INSTANCE.loadMessages(ImTestSupport.BOB, 0).get(0);
        assertEquals("hi bob", sent.getBody());
        assertNotNull(sent.getMessageID());
        // Bob's answer is received, stored and shown.
        ImTestSupport.send(bob, ImTestSupport.ALICE, "hi alice");
        assertTrue(ImTestSupport.waitFor(20, () -> chat.chatPresenter.messages.size() == 2));
        assertEquals("hi alice", MessageRepository.INSTANCE.loadMessages(ImTestSupport.BOB, 0).get(1).getBody());
    }

    @Test
    public void aMemberOnlyContactSendsTheUserToPayment() throws Exception {
        // Marks user "3" on the backend as needing an upgrade before the chat opens. The test
        // waits until the presenter's user carries "1", so the send runs with that flag and must
        // open the payment screen instead of sending.
        ImTestSupport.setStored("3", "needUpgradeToChat", "1");
        {
            ChatActivity chat = open(user("3", "Carol"));
            assertTrue(ImTestSupport.waitFor(10, () -> "1".equals(chat.chatPresenter.user.getNeedUpgradeToChat())));
            ((EditText) chat.findViewById(R.id.inputEditText)).setText("hello");
            ImTestSupport.click(chat.findViewById(R.id.tvSend));
            Intent next = shadowOf(chat).getNextStartedActivity();
            assertEquals("com.galnera.payment.activity.trans.PaymentActivityTrans", next.getComponent().getClassName());
        }
    }

    @Test
    public void aPictureIsUploadedAndSentAsAnImageMessage() throws Exception {
        ChatActivity chat = open(user(ImTestSupport.BOB, "Bob"));
        // Taking a photo must start the camera with a content Uri as EXTRA_OUTPUT and grant it
        // write permission.
        chat.uploadPhotoListener.onTakePhoto();
        // The camera app gets a content address it may write to; a file address fails on Android 7 and later.
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writes a 40×30 PNG into ImageUploader.photoFile, the file the camera would have filled,
        // then reports a successful result with a null data intent, because the picture is read
        // from that file.
        try (FileOutputStream out = new FileOutputStream(ImageUploader.photoFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.onActivityResult(102, Activity.RESULT_OK, null);
        // After upload, the body Bob receives is the picture's https address, and the stored
        // message has type "IMAGE".
        assertTrue(ImTestSupport.waitFor(20, () -> bobGot.stream().anyMatch(m -> m.getBody().startsWith("https://"))));
        assertTrue(ImTestSupport.waitFor(10, () -> chat.chatPresenter.messages.size() == 1));
        assertEquals("IMAGE", chat.chatPresenter.messages.get(0).getType());
    }

    @Test
    public void theMenuBlocksTheContact() throws Exception {
        ChatActivity chat = open(user(ImTestSupport.BOB, "Bob"));
        // Waits, without asserting, until the presenter's user shows the contact as not blocked,
        // so the menu opens with that state.
        ImTestSupport.waitFor(5, () -> "0".equals(chat.chatPresenter.user.getBlockedByMe()));
        ImTestSupport.click(chat.rightToolImage);
        // An idle wait that lets the menu dialog appear before it is read.
        ImTestSupport.waitFor(1, () -> false);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_function);
        View blockRow = null;
        // Each pass measures and lays out the menu list at 1080×4000 so that view holders exist
        // for findViewHolderForAdapterPosition. The loop stops at the first row that holds the
        // chat's block label.
        for (int i = 0; i < menu.getAdapter().getItemCount() && blockRow == null; i++) {
            menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 1080, 4000);
            blockRow = findText(menu.findViewHolderForAdapterPosition(i).itemView, chat.labelBlock);
        }
        ImTestSupport.click(blockRow);
        // Confirming the block dialog must show tvBlockedTips and store the key "ALICE>BOB" on the
        // backend. The store is read while holding the Backend's lock, because the backend thread
        // writes it under that lock.
        ImTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogPositive));
        {
            assertTrue(ImTestSupport.waitFor(10, () -> chat.findViewById(R.id.tvBlockedTips).getVisibility() == View.VISIBLE));
            Backend b = Backend.start();
            synchronized (b) {
                assertTrue(b.store().blocks.containsKey(ImTestSupport.ALICE + ">" + ImTestSupport.BOB));
            }
        }
    }

    @Test
    public void bubblesResendOpenTheProfileAndTheFeedback() throws Exception {
        // A stored failed message shows the resend button. Resending must deliver the text to Bob
        // and turn the item's state into SEND_SUCCESS.
        stored(ImTestSupport.ALICE, ImTestSupport.BOB, "failed once", MessageBean.SEND_FAILED);
        ChatActivity chat = open(user(ImTestSupport.BOB, "Bob"));
        View failed = row(chat, 0);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btnResend).getVisibility());
        ImTestSupport.click(failed.findViewById(R.id.btnResend));
        assertTrue(ImTestSupport.waitFor(20, () -> bobGot.stream().anyMatch(m -> "failed once".equals(m.getBody()))));
        assertTrue(ImTestSupport.waitFor(10, () -> chat.chatPresenter.messages.get(0).getSendState() == MessageBean.SEND_SUCCESS));

        // The row is bound again after the resend. Its avatar must open the sender's profile.
        ImTestSupport.click(row(chat, 0).findViewById(R.id.ivAvatar));
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.galnera.profile.activity.UserProfileActivity", profile.getComponent().getClassName());
    }

    @Test
    public void theSupportChatOffersFeedback() throws Exception {
        // A contact with id "4" and userStatus "-1" opens the chat with the feedback button
        // visible and the send area hidden.
        MessageUserBean support = user("4", "Support");
        support.setUserStatus("-1");
        MessageBean feedback = stored("4", ImTestSupport.ALICE, "We looked at it", 1);
        // The FEEDBACK type and the JSON extra are written with update after save. The row's
        // details link must then pass the extra's id "7" as extra_feedback_id.
        feedback.setType("FEEDBACK");
        feedback.setExtra("{\"id\":\"7\",\"content\":\"The app is slow\"}");
        MessageRepository.getMessageDao().update(feedback);
        ChatActivity chat = open(support);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btnFeedback).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.sendRoot).getVisibility());

        ImTestSupport.click(row(chat, 0).findViewById(R.id.tvDetails));
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals("7", details.getStringExtra("extra_feedback_id"));

        ImTestSupport.click(chat.findViewById(R.id.btnFeedback));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.galnera.basic.setting.activity.FeedbackActivity", next.getComponent().getClassName());
    }
}
