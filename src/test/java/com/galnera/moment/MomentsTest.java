/*
 * Drives the moments screens under Robolectric against the backend that the app's own request code
 * reaches, with each test registering fresh accounts through MomentTestSupport and creating its
 * moments, comments and likes through those same requests before opening a screen. Each screen is
 * started with setup(), and waitUntil then runs the main looper until the asynchronous replies
 * fill the fragment's or activity's public fields, which the assertions read directly. settle()
 * between taps lets the click guard pass. Started activities are read from the shadow's queue, and
 * EventBus subscribers collect the comment, delete and post events into a list.
 */
package com.galnera.moment;

import static com.galnera.moment.MomentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import androidx.viewpager.widget.ViewPager;

import com.galnera.basic.main.activity.MainActivity;
import com.galnera.library.application.App;
import com.galnera.library.dialog.FunctionDialog;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.moment.activity.DetailActivity;
import com.galnera.moment.activity.LikeActivity;
import com.galnera.moment.activity.NotificationActivity;
import com.galnera.moment.activity.PostMomentsActivity;
import com.galnera.moment.activity.UserMomentActivity;
import com.galnera.moment.bean.MomentCommentBean;
import com.galnera.moment.bean.MomentNotificationBean;
import com.galnera.moment.bean.MomentsBean;
import com.galnera.moment.fragment.MomentFragment;
import com.galnera.transder.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moment.MomentsPresenter;
import momentevent.MomentCommentEvent;
import momentevent.MomentDeleteEvent;
import momentevent.PostMomentsOkEvent;

/**
 * The moments feed, its items, one user's moments, the detail with its
 * comments, the menus, the likes, the notifications, posting and the photo viewer, through the
 * app's screens against the stand-in backend. Each test makes its own accounts.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MomentsTest {

    /**
     * Filled by the three subscribers in delivery order; assertions read the last element, so they
     * see only the most recent event. JUnit 4 makes a new instance for each test method, so the
     * list starts empty in every test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCommentEvent(MomentCommentEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDeleteEvent(MomentDeleteEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPostedEvent(PostMomentsOkEvent event) {
        events.add(event);
    }

    /**
     * Registers before every test so that the events a screen posts during the test reach the
     * list.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    /**
     * Without this, the default EventBus would keep holding this test's instance and deliver later
     * tests' events to it.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * An explicit component, so started() and startedIntent() can read the target class name from
     * the intent.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * DetailActivity reads the moment to load from this int extra; the report and comment
     * assertions check the same key on outgoing intents.
     */
    private static Intent detailIntent(int momentId) {
        return intent(DetailActivity.class).putExtra("extra_moment_id", momentId);
    }

    /**
     * The title comes from the name extra, so "Other" yields "Other's moments"; the viewer's own
     * id yields the label_mymoments title instead.
     */
    private static Intent userMomentsIntent(Account account, String name) {
        return intent(UserMomentActivity.class).putExtra("extra_user_id", account.id()).putExtra("extra_username", name);
    }

    /** The feed fragment of the main screen's Moments tab, loaded until it holds the moment. */
    private static MomentFragment openFeed(MainActivity main, int momentId) {
        // Tapping the Moments tab is what adds the fragment; it may not exist yet right after the
        // click.
        main.findViewById(com.galnera.basic.R.id.rlMoment).performClick();
        MomentFragment[] fragment = new MomentFragment[1];
        // The fragment is looked up again on every round because the transaction and the first
        // page arrive asynchronously. The one-element array carries the result out of the lambda,
        // which can only capture effectively final locals.
        waitUntil("the feed with moment " + momentId, () -> {
            fragment[0] = (MomentFragment) main.getSupportFragmentManager().findFragmentByTag("Moments");
            return fragment[0] != null && position(fragment[0].moments, momentId) >= 0;
        });
        return fragment[0];
    }

    /** The MomentFragment of a UserMomentActivity once its first page holds count moments. */
    private static MomentFragment userMoments(UserMomentActivity activity, int count) {
        // Waits for an exact size, so a page holding more moments than count never satisfies the
        // condition and the wait times out.
        MomentFragment[] fragment = new MomentFragment[1];
        waitUntil(count + " moments", () -> {
            fragment[0] = (MomentFragment) activity.getSupportFragmentManager().findFragmentByTag("MomentFragment");
            return fragment[0] != null && fragment[0].moments.size() == count;
        });
        return fragment[0];
    }

    /**
     * Linear scan by id that returns -1 when the moment is absent, which openFeed treats as not
     * loaded yet.
     */
    private static int position(List<MomentsBean> moments, int momentId) {
        for (int i = 0; i < moments.size(); i++) {
            if (moments.get(i).getId() == momentId) {
                return i;
            }
        }
        return -1;
    }

    /** The class of the next activity the screen started, skipping the permission requests. */
    private static String started(Activity activity) {
        // Yields null when nothing was started, so an equality assertion against a class name
        // fails instead of throwing.
        Intent next = startedIntent(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Intent startedIntent(Activity activity) {
        Intent next;
        // Each getNextStartedActivity call removes one intent from the queue, so consecutive calls
        // see successive starts. Intents without a component, such as permission requests, are
        // skipped.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void feedListsMomentsWithBellAndPostEntry() {
        // The author stays signed in, so the moment below is posted and the feed is loaded as this
        // account.
        Account author = register("Ann");
        MomentsBean moment = postMoment("Sunny day at the lake");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        MomentFragment feed = openFeed(main, moment.getId());

        // A fresh account's moment is expected at the top, because the feed lists the newest
        // first, as the refresh check below confirms.
        assertEquals(0, position(feed.moments, moment.getId()));
        TextView desc = row(feed.getView(), 0).findViewById(R.id.tvDesc);
        // The row exists before its text is bound, so the text is polled rather than read once.
        waitUntil("the text", () -> desc.getText().toString().contains("Sunny day"));
        assertEquals(View.VISIBLE, main.rightToolImage.getVisibility());
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.ll_post).getVisibility());

        main.rightToolImage.performClick();
        // Consumes that started intent from the queue; settle() follows because a second tap
        // inside the guard window would be ignored.
        assertEquals(NotificationActivity.class.getName(), started(main));
        settle();
        feed.getView().findViewById(R.id.ll_post).performClick();
        assertEquals(PostMomentsActivity.class.getName(), started(main));

        // a pull to refresh loads the feed again from its first page
        MomentsBean newer = postMoment("A second one");
        // Calls the refresh handler directly instead of simulating a pull. Afterwards the newer
        // moment should be at 0 and the first one at 1.
        feed.onRecycle();
        waitUntil("the refreshed feed", () -> position(feed.moments, newer.getId()) == 0);
        assertEquals(1, position(feed.moments, moment.getId()));
        assertEquals(author.id(), feed.moments.get(0).getUser().getId());
    }

    @Test
    public void feedItemLikesOpensDetailLikesProfileAndPicture() throws Exception {
        register("Author");
        MomentsBean moment = postMoment("Look at this", picture(Color.BLUE));
        // From here the Fan account is signed in, so the like is cast by someone other than the
        // author.
        register("Fan");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        MomentFragment feed = openFeed(main, moment.getId());
        int at = position(feed.moments, moment.getId());
        // The list's own bean object; the like handler updates it in place, which is why the waits
        // poll its fields.
        MomentsBean bean = feed.moments.get(at);

        settle();
        row(feed.getView(), at).findViewById(R.id.ivLike).performClick();
        waitUntil("the like", () -> bean.getVoted() == 1 && bean.getTotalVotes() == 1);
        // Compares the local count with the server's copy so that a purely local toggle would not
        // pass.
        assertEquals(1, ((MomentsBean) fetchMoment(moment.getId())).getTotalVotes());
        settle();
        row(feed.getView(), at).findViewById(R.id.ivLike).performClick();
        waitUntil("the unlike", () -> bean.getVoted() == 0 && bean.getTotalVotes() == 0);
        assertEquals(0, ((MomentsBean) fetchMoment(moment.getId())).getTotalVotes());

        settle();
        row(feed.getView(), at).findViewById(R.id.ivComment).performClick();
        // startedIntent rather than started, because the moment id extra is checked too.
        Intent detail = startedIntent(main);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(moment.getId(), detail.getIntExtra("extra_moment_id", 0));
        settle();
        row(feed.getView(), at).findViewById(R.id.tvLikeCount).performClick();
        assertEquals(LikeActivity.class.getName(), started(main));
        settle();
        row(feed.getView(), at).findViewById(R.id.ivAvatar).performClick();
        // The profile screen is compared by its class name string rather than by a class
        // reference.
        assertEquals("com.galnera.profile.activity.UserProfileActivity", started(main));
        settle();
        row(feed.getView(), at).findViewById(R.id.ivPicture).performClick();
        settle();
        // A tap on the picture opens a GalleryDialog instead of starting an activity, so the
        // latest dialog is checked.
        assertTrue(latestDialog() instanceof GalleryDialog);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void userMomentsShowOnlyThatUsersMoments() {
        // Other posts first and Viewer posts second, so each account owns exactly one moment.
        Account other = register("Other");
        MomentsBean theirs = postMoment("Only mine");
        Account viewer = register("Viewer");
        MomentsBean notTheirs = postMoment("Someone else's");

        UserMomentActivity activity = start(UserMomentActivity.class, userMomentsIntent(other, "Other"));
        // Waits for exactly one moment, so the viewer's moment leaking into Other's list would
        // time out the wait.
        MomentFragment fragment = userMoments(activity, 1);
        assertEquals(theirs.getId(), fragment.moments.get(0).getId());
        assertEquals("Other's moments", activity.titleView.getText().toString());
        // The post entry is hidden on a user's page, while the feed test expects it to be visible.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_post).getVisibility());

        // one's own moments get their own title; a user with none gets the empty view
        UserMomentActivity mine = start(UserMomentActivity.class, userMomentsIntent(viewer, "Viewer"));
        assertEquals(notTheirs.getId(), userMoments(mine, 1).moments.get(0).getId());
        assertEquals(mine.getString(R.string.label_mymoments), mine.titleView.getText().toString());
        Account nobody = register("Nobody");
        UserMomentActivity empty = start(UserMomentActivity.class, userMomentsIntent(nobody, "Nobody"));
        // findViewById can return null until the empty layout is inflated, hence the null check
        // inside the condition.
        waitUntil("the empty view", () -> empty.findViewById(R.id.ll_no_data) != null
                && empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailShowsMomentCommentsAndMoreComments() {
        register("Poster");
        MomentsBean moment = postMoment("Many comments here");
        register("Talker");
        // 25 comments are more than one page. The detail shows 20 first, and the remaining 5 come
        // from the next request.
        for (int i = 1; i <= 25; i++) {
            comment(moment.getId(), "comment " + i);
        }
        DetailActivity detail = start(DetailActivity.class, detailIntent(moment.getId()));
        waitUntil("the first page", () -> detail.moment.getComments() != null && detail.moment.getComments().size() == 20);
        // 21 items are the moment row plus 20 comment rows, which is why comment rows start at
        // position 1.
        assertEquals(21, detail.adapter.getItemCount());
        View list = detail.findViewById(R.id.mRecyclerView);
        assertEquals("Many comments here", ((TextView) row(list, 0).findViewById(R.id.tvDesc)).getText().toString());
        // Loaded comments run oldest first, so "comment 1" is the first comment row.
        assertEquals("comment 1", ((TextView) row(list, 1).findViewById(R.id.tvComment)).getText().toString());

        // Loads the next page: 20 + 5 = 25, and the last one, "comment 25", ends up at index 24.
        detail.onClear();
        waitUntil("more comments", () -> detail.moment.getComments().size() == 25);
        assertEquals("comment 25", detail.moment.getComments().get(24).getComment());

        row(list, 0).findViewById(R.id.ivLike).performClick();
        waitUntil("the like", () -> detail.moment.getVoted() == 1 && detail.moment.getTotalVotes() == 1);
        settle();
        row(list, 0).findViewById(R.id.tvLikeCount).performClick();
        assertEquals(LikeActivity.class.getName(), started(detail));
    }

    @Test
    public void commentIsSentOnlyWhenWrittenAndShowsFirst() {
        register("Writer");
        MomentsBean moment = postMoment("Say something");
        register("Commenter");
        comment(moment.getId(), "first!");
        DetailActivity detail = start(DetailActivity.class, detailIntent(moment.getId()));
        waitUntil("the detail", () -> detail.moment.getComments() != null && detail.moment.getComments().size() == 1);
        View submit = detail.findViewById(R.id.btnSubmit);
        EditText input = detail.findViewById(R.id.etComment);
        // With an empty input a tap sends nothing, and the count stays at 1.
        submit.performClick();
        settle();
        assertEquals(1, detail.moment.getComments().size());
        // Writing and then clearing text lets the text watcher run, which is what disables the
        // button.
        input.setText("x");
        input.setText("");
        assertFalse(submit.isEnabled());

        // Four line breaks are expected to come back as "\r\n\r\n": runs of blank lines are
        // reduced and each break is sent as CRLF.
        input.setText("Nice\n\n\n\nphoto");
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitUntil("the new comment", () -> detail.moment.getComments().size() == 2);
        // A freshly sent comment is placed at index 0, ahead of the loaded ones.
        MomentCommentBean posted = detail.moment.getComments().get(0);
        assertEquals("Nice\r\n\r\nphoto", posted.getComment());
        assertEquals(App.getCurrentUser().getId(), posted.getUser().getId());
        assertEquals(2, detail.moment.getTotalComments());
        assertEquals("", input.getText().toString());
        MomentCommentEvent event = (MomentCommentEvent) events.get(events.size() - 1);
        assertEquals(moment.getId(), event.getMomentId());
        // The event carries the new total of 2, that is the existing comment plus the sent one.
        assertEquals(2, event.getCommentCount());
    }

    @Test
    public void momentMenuDeletesOwnReportsAndBlocksOthers() {
        Account owner = register("Owner");
        MomentsBean mine = postMoment("Delete me later");
        DetailActivity detail = start(DetailActivity.class, detailIntent(mine.getId()));
        waitUntil("the menu", () -> detail.rightToolImage.getVisibility() == View.VISIBLE);
        detail.rightToolImage.performClick();
        assertTrue(latestDialog() instanceof FunctionDialog);
        // Only one menu item, delete, is offered to the moment's owner.
        assertEquals(1, detail.menuItems.size());
        chooseMenuItem(detail.getString(R.string.label_delete));
        confirm();
        // Finishing the activity is the signal that the deletion reply has arrived.
        waitUntil("the deletion", detail::isFinishing);
        assertEquals(mine.getId(), ((MomentDeleteEvent) events.get(events.size() - 1)).getMomentId());
        // Fetching the deleted moment is expected to fail with errorCode "1004".
        assertEquals("1004", fetchMoment(mine.getId()).getErrorCode());

        // Still signed in as the owner, so this moment belongs to the owner even though Visitor is
        // registered after it.
        MomentsBean theirs = postMoment("Someone may block me");
        register("Visitor");
        DetailActivity other = start(DetailActivity.class, detailIntent(theirs.getId()));
        waitUntil("the menu", () -> other.rightToolImage.getVisibility() == View.VISIBLE);
        // A visitor gets three items, including report and block.
        assertEquals(3, other.menuItems.size());
        other.rightToolImage.performClick();
        chooseMenuItem(other.getString(R.string.label_report_moment));
        Intent report = startedIntent(other);
        assertEquals("com.galnera.profile.activity.ReportActivity", report.getComponent().getClassName());
        // The report intent carries -1 as its source, the moment and the owner's id.
        assertEquals(-1, report.getIntExtra("REPORT_FROM", 0));
        assertEquals(theirs.getId(), report.getIntExtra("extra_moment_id", 0));
        assertEquals(owner.id(), report.getStringExtra("extra_user_id"));

        other.rightToolImage.performClick();
        chooseMenuItem(other.getString(R.string.label_block_user));
        confirm();
        waitUntil("the block", other::isFinishing);
        // After the block, the blocked user's moment is expected to fail with the same errorCode
        // as a deleted one.
        assertEquals("1004", fetchMoment(theirs.getId()).getErrorCode());
    }

    @Test
    public void commentMenuDeletesOwnAfterConfirmAndReportsOthers() {
        Account host = register("Host");
        MomentsBean moment = postMoment("Comment on me");
        Account guest = register("Guest");
        comment(moment.getId(), "from the guest");

        DetailActivity detail = start(DetailActivity.class, detailIntent(moment.getId()));
        waitUntil("the comment", () -> detail.moment.getComments() != null && detail.moment.getComments().size() == 1);
        // Row 1 is the first comment, because row 0 is the moment.
        row(detail.findViewById(R.id.mRecyclerView), 1).findViewById(R.id.ivMore).performClick();
        // The commenter sees one item, delete, on their own comment.
        assertEquals(1, detail.commentMenuItems.size());
        chooseMenuItem(detail.getString(R.string.label_delete));
        confirm();
        waitUntil("the deletion", () -> detail.moment.getComments().isEmpty());
        assertEquals(0, detail.moment.getTotalComments());

        // Still posted as the guest; use(host) then switches the stored session without a new
        // login.
        MomentCommentBean again = comment(moment.getId(), "once more");
        use(host);
        DetailActivity hostView = start(DetailActivity.class, detailIntent(moment.getId()));
        waitUntil("the comment", () -> hostView.moment.getComments() != null && hostView.moment.getComments().size() == 1);
        row(hostView.findViewById(R.id.mRecyclerView), 1).findViewById(R.id.ivMore).performClick();
        // The moment's host sees three items on another user's comment, including report.
        assertEquals(3, hostView.commentMenuItems.size());
        chooseMenuItem(hostView.getString(R.string.label_report_comment));
        Intent report = startedIntent(hostView);
        assertEquals("com.galnera.profile.activity.ReportActivity", report.getComponent().getClassName());
        assertEquals(guest.id(), report.getStringExtra("extra_user_id"));
        // The report intent identifies the comment, its author and its moment.
        assertEquals(again.getId(), report.getIntExtra("extra_comment_id", 0));
        assertEquals(moment.getId(), report.getIntExtra("extra_moment_id", 0));
    }

    @Test
    public void commentNameOpensTheCommentersProfile() {
        register("Poster");
        MomentsBean moment = postMoment("Tap a name");
        Account talker = register("Talker");
        comment(moment.getId(), "hello");
        DetailActivity detail = start(DetailActivity.class, detailIntent(moment.getId()));
        waitUntil("the comment", () -> detail.moment.getComments() != null && detail.moment.getComments().size() == 1);
        // Waits for the click guard, since no tap has happened yet but the detail just finished
        // loading.
        settle();
        row(detail.findViewById(R.id.mRecyclerView), 1).findViewById(R.id.tvName).performClick();
        Intent profile = startedIntent(detail);
        assertNotNull(profile);
        assertEquals("com.galnera.profile.activity.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals(talker.id(), profile.getStringExtra("extra_user_id"));
    }

    @Test
    public void likesListShowsWhoLikedAndOpensTheirProfile() {
        register("Liked");
        MomentsBean moment = postMoment("Like me");
        Account first = register("First");
        // The presenter's vote is sent as the signed-in account, First. Success is confirmed by
        // polling the server's count, because the call's reply is not observed.
        new MomentsPresenter().voteMoment(moment.getId(), false);
        waitUntil("the first like", () -> ((MomentsBean) fetchMoment(moment.getId())).getTotalVotes() == 1);
        register("Second");
        new MomentsPresenter().voteMoment(moment.getId(), false);
        waitUntil("two likes", () -> ((MomentsBean) fetchMoment(moment.getId())).getTotalVotes() == 2);

        LikeActivity likes = start(LikeActivity.class, intent(LikeActivity.class).putExtra("extra_moment_id", moment.getId()));
        waitUntil("the likes", () -> likes.likes.size() == 2);
        View list = likes.findViewById(R.id.mRecyclerView);
        // Likes are listed newest first, so Second, who liked last, is at row 0.
        assertEquals("Second", ((TextView) row(list, 0).findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("First", ((TextView) row(list, 1).findViewById(R.id.tvUserName)).getText().toString());
        row(list, 1).findViewById(R.id.ll_like_item).performClick();
        Intent profile = startedIntent(likes);
        assertEquals("com.galnera.profile.activity.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals(first.id(), profile.getStringExtra("extra_user_id"));
    }

    @Test
    public void notificationsListOthersLikesAndCommentsAndResetTheCounter() {
        Account owner = register("Popular");
        MomentsBean moment = postMoment("Notify me");
        register("Friend");
        new MomentsPresenter().voteMoment(moment.getId(), false);
        waitUntil("the like", () -> ((MomentsBean) fetchMoment(moment.getId())).getTotalVotes() == 1);
        comment(moment.getId(), "lovely");
        use(owner);
        // The owner's own comment is not counted, so only Friend's like and comment make the 2
        // below.
        comment(moment.getId(), "thanks");  // one's own comment tells nobody
        assertEquals(2, notice().getMomentAllNewCount());
        // Sets the local counter to 2 so the 0 asserted after opening the screen shows that the
        // screen itself reset it.
        App.app.getNotice().setMomentAllNewCount(2);

        NotificationActivity activity = start(NotificationActivity.class, intent(NotificationActivity.class));
        waitUntil("the notifications", () -> activity.notifications.size() == 2);
        assertEquals(0, App.app.getNotice().getMomentAllNewCount());
        MomentNotificationBean newest = (MomentNotificationBean) activity.notifications.get(0);
        // Newest first: Friend's comment comes before the earlier like.
        assertEquals(MomentNotificationBean.Moment_Comment_Notification, newest.getType());
        assertEquals("lovely", newest.getComment());
        assertEquals(MomentNotificationBean.Moment_Vote_Notification,
                ((MomentNotificationBean) activity.notifications.get(1)).getType());
        View list = activity.findViewById(R.id.mRecyclerView);
        assertEquals("Friend", ((TextView) row(list, 0).findViewById(R.id.tvUserName)).getText().toString());

        // Tapping a notification opens the moment's detail with its id.
        row(list, 0).findViewById(R.id.ll_root).performClick();
        Intent detail = startedIntent(activity);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(moment.getId(), detail.getIntExtra("extra_moment_id", 0));
        // the server's counter went back to 0 with the listing
        assertEquals(0, notice().getMomentAllNewCount());
    }

    @Test
    public void postMomentWithTextAndPictureAndDiscardAsks() throws Exception {
        Account poster = register("Poet");
        PostMomentsActivity post = start(PostMomentsActivity.class, intent(PostMomentsActivity.class));
        ((EditText) post.findViewById(R.id.etDesc)).setText("Roses are red");
        File file = picture(Color.RED);
        List<File> files = new ArrayList<>();
        files.add(file);
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(BitmapFactory.decodeFile(file.getPath()));
        // Invokes the picker's result callback directly with one file and its decoded bitmap,
        // bypassing the picture picker.
        post.pictureResultCallback.onSuccess(files, bitmaps);
        assertEquals(1, post.selectedFiles.size());

        // The toolbar text sends the post; the activity finishes once the upload reply arrives.
        post.menuText.performClick();
        waitUntil("the post", post::isFinishing);
        assertTrue(events.get(events.size() - 1) instanceof PostMomentsOkEvent);
        UserMomentActivity mine = start(UserMomentActivity.class, userMomentsIntent(poster, "Poet"));
        MomentsBean posted = userMoments(mine, 1).moments.get(0);
        assertEquals("Roses are red", posted.getContent());
        assertEquals(1, posted.getPictures().size());

        PostMomentsActivity draft = start(PostMomentsActivity.class, intent(PostMomentsActivity.class));
        ((EditText) draft.findViewById(R.id.etDesc)).setText("Unsent words");
        // Back with unsent text asks first: the activity stays open until the alert's positive
        // button is tapped.
        draft.onBackPressed();
        settle();
        assertFalse(draft.isFinishing());
        latestDialog().findViewById(R.id.btnAlertDialogPositive).performClick();
        assertTrue(draft.isFinishing());
    }

    @Test
    public void photoViewerPagesThroughPicturesAndCloses() throws Exception {
        register("Photographer");
        MomentsBean moment = postMoment("Two photos", picture(Color.RED), picture(Color.GREEN));
        DetailActivity detail = start(DetailActivity.class, detailIntent(moment.getId()));
        waitUntil("the pictures", () -> detail.moment.getPictures() != null && detail.moment.getPictures().size() == 2);
        // Row 0 is the moment row, whose ViewPager holds one page per picture.
        ViewPager pager = row(detail.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.vp_picture);
        // The pager adds its pages only after layout, so their presence is awaited before one is
        // tapped.
        waitUntil("the pages", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.ivPicture).performClick();
        settle();
        GalleryDialog gallery = (GalleryDialog) latestDialog();
        assertTrue(gallery.isShowing());
        TextView indicator = gallery.findViewById(R.id.tvIndicator);
        // The indicator shows the current page and the total, one-based: "1/2" on opening, and
        // "2/2" after moving to index 1.
        assertEquals("1/2", indicator.getText().toString());
        ((ViewPager) gallery.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        assertEquals("2/2", indicator.getText().toString());
        gallery.findViewById(R.id.ll_close).performClick();
        assertFalse(gallery.isShowing());
        assertNotNull(detail.moment.getUser());
    }
}
