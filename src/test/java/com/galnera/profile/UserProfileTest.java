/*
 * Checks another user's profile screen as seen by Alice, always opened through openBob so the
 * asynchronous profile load has finished before any assertion. Server-side effects (visits, stored
 * pictures, blocks) are read back with ProfileTestSupport helpers rather than trusted from the
 * screen. Next screens are checked by the intent they start: route turns a page name into the
 * class name it must target, and the extras must carry Bob's id. Each test logs in itself, since
 * login state set by earlier tests carries over.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.BOB;
import static com.galnera.profile.ProfileTestSupport.ALICE;
import static com.galnera.profile.ProfileTestSupport.blocks;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.freshLogin;
import static com.galnera.profile.ProfileTestSupport.login;
import static com.galnera.profile.ProfileTestSupport.row;
import static com.galnera.profile.ProfileTestSupport.settle;
import static com.galnera.profile.ProfileTestSupport.stored;
import static com.galnera.profile.ProfileTestSupport.latestDialog;
import static com.galnera.profile.ProfileTestSupport.like;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.nextStarted;
import static com.galnera.profile.ProfileTestSupport.pickMenu;
import static com.galnera.profile.ProfileTestSupport.route;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.visits;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.library.dialog.RateUsStarDialog;
import com.galnera.library.dialog.SwipeMatchDialog;
import com.galnera.profile.activity.AboutMeActivity;
import com.galnera.profile.activity.UserProfileActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import utils.PhotoSubmitter;

/**
 * Another user's profile (details, album whose chosen thumb is the cover, visit
 * counted), like and unlike, message
 * and the more menu (block after the confirm, unblock, report) and their moments.
 */
@RunWith(AppTestRunner.class)
public class UserProfileTest {

    /**
     * Passes both the id and the display name, then waits until tvUserName reads "Bob"; without
     * this wait, the later checks would run against views not yet filled.
     */
    private UserProfileActivity openBob() throws Exception {
        Intent intent = new Intent(App.appContext, UserProfileActivity.class)
                .putExtra("extra_user_id", BOB).putExtra("extra_username", "Bob");
        UserProfileActivity activity = start(UserProfileActivity.class, intent);
        waitUntil(() -> "Bob".contentEquals(((TextView) activity.findViewById(R.id.tvUserName)).getText()));
        return activity;
    }

    @Test
    public void anotherProfileShowsItsDetailsAndCountsTheVisit() throws Exception {
        loginAlice();
        UserProfileActivity activity = openBob();
        // Opening the profile once must record exactly one visit from Alice to Bob.
        assertEquals(1, visits(ALICE, BOB));
        assertTrue(((TextView) activity.findViewById(R.id.tvMonologue)).getText().toString().startsWith("Cook"));
        // Bob is gold, has no photos and no moments.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivGold).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyPicture).getVisibility());
        // settle lets pending work run before the moments section is checked; it must be GONE
        // since Bob has no moments.
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.userMoment).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_method).getVisibility());

        // The moments entry must start MomentsActivity carrying Bob's id as extra_user_id.
        click(activity, R.id.userMoment);
        Intent moments = shadowOf(activity).getNextStartedActivity();
        assertEquals(route("MomentsActivity"), moments.getComponent().getClassName());
        assertEquals(BOB, moments.getStringExtra("extra_user_id"));
    }

    @Test
    public void theAlbumThumbChosenBecomesTheCover() throws Exception {
        // Bob puts two pictures in his album first.
        freshLogin("bob@mail.example", "bob12345");
        AboutMeActivity host = start(AboutMeActivity.class);
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(App.appContext.getCacheDir(), "album" + i + ".jpg");
            // The last byte is the loop index, so the two files differ in content.
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, (byte) i});
            files.add(file);
        }
        PhotoSubmitter.submitPhotos(host, files);
        // The upload is asynchronous; wait until Bob's stored record lists both pictures before
        // switching to Alice.
        waitUntil(() -> stored(BOB).getJSONArray("pictures").size() == 2);

        login("alice@mail.example", "alice123");
        UserProfileActivity activity = openBob();
        RecyclerView album = activity.findViewById(R.id.rvPhotos);
        // The album adapter may not exist yet, so the wait checks for null before counting its two
        // items.
        waitUntil(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == 2);
        // Tapping the second thumb (index 1) must move the adapter's selectedPosition to 1.
        click(row(album, 1).findViewById(R.id.ivPhoto));
        assertEquals(1, activity.photoAdapter.selectedPosition);
        // A tap on the cover must open a GalleryDialog.
        click(activity, R.id.ivPicture);
        assertTrue(latestDialog() instanceof GalleryDialog);
    }

    @Test
    public void likeOfSomeoneWhoLikesMeIsAMatchAndTheSecondLikeAsksForARating() throws Exception {
        loginAlice();
        // Bob's like of Alice is set before she opens his profile, so her like makes it mutual.
        like(BOB, ALICE);
        UserProfileActivity activity = openBob();
        click(activity, R.id.iv_like);
        // The button turns selected only after the server answers, hence the wait; the mutual like
        // shows SwipeMatchDialog.
        waitUntil(() -> activity.findViewById(R.id.iv_like).isSelected());
        assertTrue(latestDialog() instanceof SwipeMatchDialog);

        // The second tap unlikes and clears the selection; the third likes again, and this time
        // the latest dialog must be RateUsStarDialog.
        click(activity, R.id.iv_like);
        waitUntil(() -> !activity.findViewById(R.id.iv_like).isSelected());
        click(activity, R.id.iv_like);
        waitUntil(() -> activity.findViewById(R.id.iv_like).isSelected());
        assertTrue(latestDialog() instanceof RateUsStarDialog);
    }

    @Test
    public void messageOpensTheChatWithTheUser() throws Exception {
        loginAlice();
        UserProfileActivity activity = openBob();
        // The chat intent carries a serialized UserBean rather than an id string, so the id is
        // read from the bean.
        click(activity, R.id.iv_message);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(route("ChatActivity"), chat.getComponent().getClassName());
        assertEquals(BOB, ((UserBean) chat.getSerializableExtra("extra_user")).getId());
    }

    @Test
    public void moreMenuBlocksAfterTheConfirmUnblocksAndReports() throws Exception {
        loginAlice();
        UserProfileActivity activity = openBob();
        // iv_more opens a menu dialog; pickMenu chooses the entry by the label the activity holds.
        click(activity, R.id.iv_more);
        pickMenu(latestDialog(), activity.labelBlock);
        // Block takes a second dialog's positive button; the test then waits for both the stored
        // block and the visible blocked tip.
        click(latestDialog().findViewById(R.id.btnAlertDialogPositive));
        waitUntil(() -> blocks(ALICE, BOB));
        waitUntil(() -> activity.findViewById(R.id.tvBlockedTips).getVisibility() == View.VISIBLE);

        click(activity, R.id.iv_more);
        // Unblock has no confirm step here: the stored block clears straight away.
        pickMenu(latestDialog(), activity.labelUnblock);
        waitUntil(() -> !blocks(ALICE, BOB));

        click(activity, R.id.iv_more);
        // Report starts ReportActivity with Bob's id, the same extra ReportTest starts it with.
        pickMenu(latestDialog(), activity.labelReport);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(route("ReportActivity"), report.getComponent().getClassName());
        assertEquals(BOB, report.getStringExtra("extra_user_id"));
    }
}
