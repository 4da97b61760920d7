/*
 * Signs in through MainFlow and checks what MainActivity does against a reset Backend. It covers
 * tab switching, the notice job and user refresh, the update dialog, re-login after an expired
 * session, badge counts, avatar upload and notice polling. The test registers itself on EventBus
 * and records ReLoginEvent, NoticeUpdatedEvent and AvatarUpdateEvent in events, which the waits
 * scan. Backend data is changed under the backend's lock, because its threads answer the requests.
 * tearDown unregisters the test and destroys every activity MainFlow started, so later tests
 * receive no bus events from them.
 */
package com.galnera.basic.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.UserPrefs;
import androidx.fragment.app.Fragment;

import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galnera.basic.R;
import com.galnera.basic.login.activity.LoginActivity;
import com.galnera.basic.main.activity.MainActivity;
import com.galnera.library.application.App;
import com.galnera.library.bean.NormalUpdateBean;
import com.galnera.library.dialog.UpdateAppDialog;
import com.galnera.library.dialog.UploadPhotoTips;
import com.galnera.library.service.ReceiveNoticeService;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.event.LoginExpiredEvent;
import app.im.MessageRepository;
import app.im.SaveMessageTask;
import app.notice.FetchNoticeTask;
import app.ui.ToastUtils;
import com.galnera.transder.AppTestRunner;
import event.AvatarUpdateEvent;
import event.AvatarUpdateRequest;
import event.NoticeUpdatedEvent;
import event.ReLoginEvent;
import message.MessageDatabaseManager;
import stubs.backend.Backend;
import stubs.backend.Store;

/**
 * The main screen reached from the launcher through Login, against the
 * stand-in backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own flow and empty
     * events list.
     */
    private MainFlow flow;
    private final List<Object> events = new ArrayList<>();

    /**
     * With the default thread mode, each handler runs on the thread that posted the event and only
     * appends to events.
     */
    @Subscribe
    public void onReLogin(ReLoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onNotice(NoticeUpdatedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onAvatar(AvatarUpdateEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        flow = new MainFlow();
        // EventBus requires a registered object to have at least one @Subscribe method, which the
        // three above provide.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        flow.finish();
    }

    private static Store store() {
        return Backend.start().store();
    }

    /** A user record of the stand-in (its classes load outside the test's class loader: used as a Map). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(String id) {
        // The record is a live map, so a put here changes what the server will answer.
        Object user = store().users.get(id);
        return (Map<String, Object>) user;
    }

    /** Sets an answer of config/custom. */
    @SuppressWarnings("unchecked")
    private static void config(String key, String json) throws Exception {
        // Reads the store's public settings field reflectively and stores the raw JSON text under
        // key in its config map.
        Map<String, Object> settings = (Map<String, Object>) Store.class.getField("settings").get(store());
        ((Map<String, Object>) settings.get("config")).put(key, json);
    }

    /** A tap past the app's double-click window (400 ms of the real clock). */
    private static void click(Activity activity, int id) throws InterruptedException {
        // Idling first lets earlier work finish, and the real sleep of 450 ms then passes the
        // guard's 400 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(450);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Counts as shown only when the fragment is added and not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    private static int badge(MainActivity main, int id) {
        View view = main.findViewById(id);
        // Takes the count from the badge drawn as the view's foreground, or 0 when there is none.
        return view.getForeground() instanceof ToastUtils.BadgeDrawable
                ? ((ToastUtils.BadgeDrawable) view.getForeground()).count : 0;
    }

    /** Each bottom tab shows its page in the content frame, one at a time. */
    @Test
    public void tabsSwitchTheContent() throws Exception {
        MainActivity main = flow.login("alice@mail.example", "alice123");
        // Main opens on Browse.
        assertTrue(shown(main, "Browse"));
        // The last tab is Browse again, so after the loop Browse is selected and Profile is not.
        String[] tags = {"Swipe", "Moments", "Message", "MyProfile", "Browse"};
        int[] tabs = {R.id.rlSpark, R.id.rlMoment, R.id.rlMessage, R.id.rlProfile, R.id.rlBrowse};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(tags[i], main.currentFragmentTag);
            for (String tag : tags) {
                // For each tab, exactly one page is visible: the one whose tag matches that tab.
                assertEquals(tag, tag.equals(tags[i]), shown(main, tag));
            }
        }
        assertTrue(main.findViewById(R.id.ivBrowse).isSelected());
        assertFalse(main.findViewById(R.id.ivProfile).isSelected());
    }

    /** Main starts the notice service and refreshes the user from user/{id}/details. */
    @Test
    public void startUpStartsTheNoticeServiceAndRefreshesTheUser() {
        // Stops before Main is built, so the server record can be changed first.
        Intent toMain = flow.loginIntent("alice@mail.example", "alice123");
        synchronized (Backend.start()) {
            user("1").put("userName", "Alice Renamed");
        }
        MainActivity main = flow.start(MainActivity.class, toMain);
        // Main fetches the details after it starts, so the new name proves that refresh took
        // place.
        MainFlow.waitUntil(() -> "Alice Renamed".equals(App.getCurrentUser().getUserName()));

        JobScheduler scheduler = main.getSystemService(JobScheduler.class);
        // Main schedules the notice service as the pending job with id 2.
        JobInfo job = scheduler.getPendingJob(2);
        assertNotNull(job);
        assertEquals(ReceiveNoticeService.class.getName(), job.getService().getClassName());
    }

    /** Config/custom saying a newer version is out opens the update dialog. */
    @Test
    public void dueUpdateOpensTheUpdateDialog() throws Exception {
        synchronized (Backend.start()) {
            // Version 9.0 is newer than the installed version, so Main shows the update dialog.
            config("customUpgradeInfo", "{\"normalUpgradeInfo\":{\"versionName\":\"9.0\","
                    + "\"upgradeTitle\":\"A new version\",\"upgradeContent\":\"Faster and smaller.\"}}");
        }
        MainActivity main = flow.login("alice@mail.example", "alice123");
        MainFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A new version", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());

        // Continue opens the store details page for this package and dismisses the dialog.
        dialog.findViewById(R.id.btnContinue).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), market.getData());
        assertFalse(dialog.isShowing());
    }

    /** The installed 1.0 offered as "1.0.0" is no newer version, so no update is due. */
    @Test
    public void theInstalledVersionWrittenLongerIsNoUpdate() {
        NormalUpdateBean offer = new NormalUpdateBean();
        offer.setVersionName("1.0.0");
        assertFalse(offer.needUpgradeFromGoogle());
    }

    /** An expired session logs in again with the stored credentials; if that fails, Login opens. */
    @Test
    public void expiredSessionLogsInAgainElseLoginOpens() {
        MainActivity main = flow.login("alice@mail.example", "alice123");
        // Clearing the tokens makes the server refuse the old session.
        String oldToken = App.getDomain().getToken();
        synchronized (Backend.start()) {
            store().tokens.clear();
        }
        // The expiry event makes the app log in again with the saved credentials; a ReLoginEvent
        // on the bus marks success.
        EventBus.getDefault().post(new LoginExpiredEvent());
        MainFlow.waitUntil(() -> events.stream().anyMatch(e -> e instanceof ReLoginEvent));
        String newToken = App.getDomain().getToken();
        assertNotEquals(oldToken, newToken);
        synchronized (Backend.start()) {
            // The new token must belong to user "1" on the server.
            assertEquals("1", store().tokens.get(newToken));
        }

        // Once the 60 s lock is over, a refused login sends the user to Login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Drops the intents started so far, so the peek below only sees the start of Login.
        shadowOf(main).clearNextStartedActivities();
        synchronized (Backend.start()) {
            // The saved password no longer matches, so this time the re-login is refused.
            user("1").put("password", "changed1");
            store().tokens.clear();
        }
        EventBus.getDefault().post(new LoginExpiredEvent());
        MainFlow.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Login opens as the only activity of a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());
        // The refused password is removed from storage.
        assertTrue(TextUtils.isEmpty(UserPrefs.getSavedPassword()));
    }

    /** The tabs show the counts of user/notice (spark = matches + likes). */
    @Test
    public void badgesShowTheNoticeCounts() {
        MainActivity main = flow.login("alice@mail.example", "alice123");
        synchronized (Backend.start()) {
            // Spark shows 1 match plus 2 likes = 3, Moments shows 1, Profile shows the 3 visitors,
            // and Browse has no count.
            store().bump("1", "matchNewCount");
            store().bump("1", "matchLikeNewCount");
            store().bump("1", "matchLikeNewCount");
            store().bump("1", "momentAllNewCount");
            store().bump("1", "visitorNewCount");
            store().bump("1", "visitorNewCount");
            store().bump("1", "visitorNewCount");
        }
        ReceiveNoticeService service = Robolectric.setupService(ReceiveNoticeService.class);
        // Runs the fetch directly, without waiting for the scheduled job.
        new FetchNoticeTask(service).run();
        MainFlow.waitUntil(() -> events.stream().anyMatch(e -> e instanceof NoticeUpdatedEvent));
        // The event can arrive before the tabs redraw, so the looper is idled once more.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, badge(main, R.id.ivSpark));
        assertEquals(1, badge(main, R.id.ivMoments));
        assertEquals(3, badge(main, R.id.ivProfile));
        assertEquals(0, badge(main, R.id.ivBrowse));

        // An unread chat message from Bob, stored as the IM stores one: the Messages tab counts it.
        MessageDatabaseManager.instance = null;
        // Bob's contact row points at message m1, which is stored next.
        MessageRepository.getContactDao().insertOrReplace(new MessageContactBean("2", null, "m1", new Date()));
        MessageBean message = new MessageBean();
        message.setAppMessageID("m1");
        message.setSenderID("2");
        message.setReceiverID("1");
        message.setType("CHAT");
        message.setBody("Hello");
        // A read flag of 0 makes the message count as unread.
        message.setIsRead(0);
        message.setTime(new Date());
        // The save runs on this thread, and the idle afterwards lets the tab update its badge.
        new SaveMessageTask(MessageRepository.INSTANCE, message).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, badge(main, R.id.ivMessage));
    }

    /** A picked picture is cropped, compressed and posted to user/mainphoto; the server serves it back. */
    @Test
    public void avatarChangeUploadsTheCroppedPicture() throws Exception {
        MainActivity main = flow.login("alice@mail.example", "alice123");
        // The request shows the upload tips dialog, whose continue button starts the picker.
        EventBus.getDefault().post(new AvatarUpdateRequest());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof UploadPhotoTips);
        tips.findViewById(R.id.btnContinue).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());

        // The gallery hands back one picture: 400 x 300, cropped to 4:5.
        File picture = new File(main.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture));
        // The picker's callback is called directly with the file, and it starts UCrop.
        main.uploadCallback.onImagesSelected(picked);
        Intent toCrop = shadowOf(main).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), toCrop.getComponent().getClassName());
        UCropActivity crop = flow.start(UCropActivity.class, toCrop);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertNotNull(UCrop.getOutput(result));
        // Passing the crop result to Main starts the compress and upload, which ends with an
        // AvatarUpdateEvent.
        shadowOf(main).receiveResult(toCrop, Activity.RESULT_OK, result);

        MainFlow.waitUntil(() -> events.stream().anyMatch(e -> e instanceof AvatarUpdateEvent));
        String url = App.getCurrentUser().getMainPhoto();
        synchronized (Backend.start()) {
            // The app keeps the same URL that the server stored for user "1".
            assertEquals(url, user("1").get("mainPhoto"));
        }
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        Bitmap avatar = android.graphics.BitmapFactory.decodeByteArray(served, 0, served.length);
        // Cropping 400 × 300 to 4:5 keeps the height of 300 and cuts the width to 300 × 4 / 5 =
        // 240; the served file keeps those sizes.
        assertEquals(240, avatar.getWidth());
        assertEquals(300, avatar.getHeight());
    }

    /** The notice service fetches user/notice into App.notice and tells the screens. */
    @Test
    public void noticeServicePollsTheCounts() {
        flow.login("alice@mail.example", "alice123");
        synchronized (Backend.start()) {
            store().bump("1", "visitorNewCount");
            store().bump("1", "momentAllNewCount");
            store().bump("1", "momentAllNewCount");
        }
        ReceiveNoticeService service = Robolectric.setupService(ReceiveNoticeService.class);
        // Handles one piece of work directly, which fetches the counts into App.app's notice.
        service.onHandleWork(new Intent());
        MainFlow.waitUntil(() -> events.stream().anyMatch(e -> e instanceof NoticeUpdatedEvent));
        assertEquals(1, App.app.getNotice().getVisitorNewCount());
        assertEquals(2, App.app.getNotice().getMomentAllNewCount());
        // The match counts were not bumped, so both stay 0.
        assertArrayEquals(new int[]{0, 0}, new int[]{App.app.getNotice().getMatchNewCount(),
                App.app.getNotice().getMatchLikeNewCount()});
    }
}
