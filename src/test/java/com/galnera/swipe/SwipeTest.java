package com.galnera.swipe;

import static com.galnera.connection.PeopleTestSupport.ALICE;
import static com.galnera.connection.PeopleTestSupport.BOB;
import static com.galnera.connection.PeopleTestSupport.CAROL;
import static com.galnera.connection.PeopleTestSupport.click;
import static com.galnera.connection.PeopleTestSupport.likes;
import static com.galnera.connection.PeopleTestSupport.nextStarted;
import static com.galnera.connection.PeopleTestSupport.passes;
import static com.galnera.connection.PeopleTestSupport.route;
import static com.galnera.connection.PeopleTestSupport.setField;
import static com.galnera.connection.PeopleTestSupport.text;
import static com.galnera.connection.PeopleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galnera.basic.main.activity.MainActivity;
import com.galnera.connection.PeopleTestSupport;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.SwipeMatchDialog;
import com.galnera.swipe.drager.CardItemView;
import com.galnera.swipe.drager.DragPanel;
import com.galnera.swipe.fragment.SwipeFragment;
import com.galnera.transder.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.CacheHelper;
import event.AvatarUpdateRequest;
import stubs.backend.Store;

/**
 * The swipe deck of the users the saved filter finds; a card flung right is a
 * like, left a pass, a tap opens the profile; the upload-photo card of a user without a photo; the
 * swipes of a member without gold and their cooldown; a like both ways is a match whose dialog opens
 * the chat. Conscrypt stays off: installed as the JVM's security provider it breaks the stand-in's TLS.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SwipeTest {

    private PeopleTestSupport s;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onAvatarRequest(AvatarUpdateRequest request) {
        events.add(request);
    }

    @Before
    public void setUp() throws Exception {
        s = new PeopleTestSupport();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        s.finish();
    }

    private static void givePhoto(String userId) {
        setField(userId, "mainPhoto", Store.PHOTO_BASE + "p" + userId + ".jpg");
    }

    /** The signed-in user's main screen on the swipe tab, once its deck has come. */
    private SwipeFragment openSwipe() throws InterruptedException {
        MainActivity main = s.start(MainActivity.class, new Intent(App.appContext, MainActivity.class));
        click(main.findViewById(com.galnera.basic.R.id.rlSpark));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Swipe") != null);
        SwipeFragment swipe = (SwipeFragment) main.getSupportFragmentManager().findFragmentByTag("Swipe");
        waitUntil(() -> !swipe.users.isEmpty() && SwipeFragment.getDragPanel(swipe).getChildCount() == 4);
        return swipe;
    }

    private static List<String> ids(SwipeFragment swipe) {
        List<String> ids = new ArrayList<>();
        for (UserBean u : swipe.users) {
            ids.add(u.getId());
        }
        return ids;
    }

    /** Drags the top card dx pixels sideways within a tenth of a second and lets it go. */
    private static void fling(SwipeFragment swipe, float dx) {
        DragPanel panel = SwipeFragment.getDragPanel(swipe);
        CardItemView card = panel.cards.get(0);
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the flung card fly out and the next come up: the panel settles a frame each time it
     * draws (computeScroll).
     */
    private static void settle(SwipeFragment swipe, int index) throws InterruptedException {
        DragPanel panel = SwipeFragment.getDragPanel(swipe);
        waitUntil(() -> {
            panel.computeScroll();
            return panel.currentIndex == index;
        });
    }

    /**
     * Bob passes Carol and likes Alice; Alice gets Bob's card, likes him back and
     * the match dialog's send-message opens the chat with him. A card tap opens the profile.
     */
    @Test
    public void flingsLikeAndPassAndALikeBackIsAMatch() throws Exception {
        givePhoto(ALICE);
        givePhoto(BOB);
        s.loginBob();
        SwipeFragment bobs = openSwipe();
        assertEquals(List.of(CAROL, ALICE), ids(bobs));

        click(SwipeFragment.getDragPanel(bobs).cards.get(0).findViewById(R.id.cl_card));
        Intent profile = nextStarted(bobs.getActivity());
        assertEquals(route("UserProfileActivity"), profile.getComponent().getClassName());
        assertEquals(CAROL, profile.getStringExtra("extra_user_id"));

        fling(bobs, -600);
        waitUntil(() -> passes(BOB, CAROL));
        settle(bobs, 1);
        assertEquals("Alice", text(SwipeFragment.getDragPanel(bobs).cards.get(0), R.id.tv_name));
        fling(bobs, 600);
        waitUntil(() -> likes(BOB, ALICE));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SwipeMatchDialog);

        s.loginAlice();
        SwipeFragment alices = openSwipe();
        assertEquals(List.of(BOB), ids(alices));
        fling(alices, 600);
        waitUntil(() -> likes(ALICE, BOB) && ShadowDialog.getLatestDialog() instanceof SwipeMatchDialog);
        Dialog match = ShadowDialog.getLatestDialog();
        assertTrue(match.isShowing());
        click(match.findViewById(R.id.tv_send_message));
        Intent chat = nextStarted(alices.getActivity());
        assertEquals(route("ChatActivity"), chat.getComponent().getClassName());
        assertEquals(BOB, ((UserBean) chat.getSerializableExtra("extra_user")).getId());
    }

    /** Without a main photo the first card asks for one; it cannot be swiped away. */
    @Test
    public void theUploadPhotoCardAsksForAPhotoAndStays() throws Exception {
        s.loginAlice();
        SwipeFragment swipe = openSwipe();
        assertEquals(List.of("-1", BOB), ids(swipe));
        CardItemView upload = SwipeFragment.getDragPanel(swipe).cards.get(0);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.clUploadPhoto).getVisibility());

        click(upload.findViewById(R.id.clUploadPhoto));
        assertEquals(1, events.size());

        fling(swipe, 600);
        waitUntil(() -> {
            SwipeFragment.getDragPanel(swipe).computeScroll();
            return upload.getLeft() == SwipeFragment.getDragPanel(swipe).restX;
        });
        assertEquals(0, SwipeFragment.getDragPanel(swipe).currentIndex);
        assertFalse(likes(ALICE, BOB));
    }

    /** The last swipe a member without gold has starts the cooldown and offers the upgrade. */
    @Test
    public void usedUpSwipesWaitForTheCooldown() throws Exception {
        givePhoto(ALICE);
        s.loginAlice();
        // 29 swipes are already counted; swipe_count_max is 30.
        CacheHelper.get(App.appContext, "swipeCount").put("acache_key_swipe_count", "29");
        SwipeFragment swipe = openSwipe();
        fling(swipe, -600);
        waitUntil(() -> passes(ALICE, BOB));
        waitUntil(() -> swipe.coolingDown);
        assertTrue(swipe.users.isEmpty());
        assertTrue(swipe.getPresenter().countDownLeft() > 0);
        assertEquals("0", CacheHelper.get(App.appContext, "swipeCount").getString("acache_key_swipe_count"));
        assertEquals(App.appContext.getString(R.string.swipe_upgrade_warn),
                text(swipe.getView(), R.id.tv_empty_text));

        Dialog upgrade = ShadowDialog.getLatestDialog();
        click(upgrade.findViewById(R.id.btnAlertDialogPositive));
        assertEquals(route("PaymentActivity"), nextStarted(swipe.getActivity()).getComponent().getClassName());
    }
}
