/*
 * Drives FCMMessagingService the way the platform does, by building the service with an intent and
 * starting it, and then reads what the shadowed NotificationManager holds. Helpers set the
 * importance the app reports for its own process, build a push intent with type and sender extras,
 * deliver it, and find a non-summary notification by its title. Each test logs in with loginAlice
 * first. Push tests also put the app in the background, because a push that arrives while the app
 * is in the foreground must add no notification. The token test polls stored server data with
 * waitUntil, and the prompt test clears both the in-memory and the cached last-shown time before
 * showing the dialog.
 */
package com.galnera.library.service;

import static com.galnera.basic.setting.SettingTestSupport.ALICE;
import static com.galnera.basic.setting.SettingTestSupport.click;
import static com.galnera.basic.setting.SettingTestSupport.latestDialog;
import static com.galnera.basic.setting.SettingTestSupport.loginAlice;
import static com.galnera.basic.setting.SettingTestSupport.nextStartedClass;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static com.galnera.basic.setting.SettingTestSupport.stored;
import static com.galnera.basic.setting.SettingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.activity.UserPrefs;

import com.galnera.basic.setting.activity.SettingActivity;
import com.galnera.library.application.App;
import com.galnera.transder.AppTestRunner;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.location.NotificationDialogHelper;
import app.ui.CacheHelper;

/**
 * Pushes handed to FCMMessagingService show the notification of their type, the
 * device token reaches the server, and the notification prompt shows at most once a day.
 */
@RunWith(AppTestRunner.class)
public class PushTest {

    /**
     * Replaces the shadow ActivityManager's process list with a single entry for this package.
     * Code that checks the app's own importance then sees FOREGROUND, or CACHED, which counts as
     * background.
     */
    private static void appInForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    /**
     * Builds a messaging-event intent whose extras carry the push's data fields. Only type and
     * sender name change between calls; "from" and senderID are always the same.
     */
    private static Intent push(String type, String sender) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        intent.putExtra("from", "sender-id");
        intent.putExtra("type", type);
        intent.putExtra("senderName", sender);
        intent.putExtra("senderID", "2");
        return intent;
    }

    private static void deliver(Intent intent) {
        // Creates a fresh service for every delivery and passes the intent through onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(FCMMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> shown() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * Returns the first notification with this exact title and skips group summaries, so a summary
     * is never mistaken for the push itself. Returns null when nothing matches, and callers report
     * that through assertNotNull with the title as the message.
     */
    private static Notification withTitle(String title) {
        for (Notification n : shown()) {
            // String.valueOf turns a missing title into the text "null", so a notification without
            // a title simply fails to match instead of throwing.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))) && !n.isGroupSummary()) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void pushesShowTheNotificationOfTheirType() throws Exception {
        loginAlice();
        appInForeground(false);
        // Each row holds the type code sent, the title expected for sender Bob, and the channel id
        // the notification must be posted to.
        String[][] cases = {{"1000", "Bob sent you a message", "Messages"}, {"1001", "Bob viewed your profile", "Visitors"},
                {"1003", "You matched with Bob", "Matches"}, {"1004", "Bob liked you", "Likes"},
                {"1005", "Bob liked your moment", "Moment likes"}, {"1006", "Bob commented on your moment", "Comments"}};
        for (String[] c : cases) {
            deliver(push(c[0], "Bob"));
            Notification n = withTitle(c[1]);
            assertNotNull(c[1], n);
            assertEquals(c[2], n.getChannelId());
            // getSavedIntent unwraps the PendingIntent, so the test checks where a tap leads and
            // which bundle travels with it.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals("com.galnera.basic.main.activity.MainActivity", open.getComponent().getClassName());
            // The type is sent as a string and must come back as an int under "fcm_type", for
            // example "1004" read back as 1004.
            assertEquals(Integer.parseInt(c[0]), open.getBundleExtra("fcm_bundle_extra").getInt("fcm_type"));
            assertEquals("Bob", open.getBundleExtra("fcm_bundle_extra").getString("fcm_username"));
        }
        // This count is the baseline. The next three deliveries are an unknown type, an empty
        // sender name and a push while the app is in the foreground, and none of them may add a
        // notification.
        int count = shown().size();
        deliver(push("1234", "Bob"));
        deliver(push("1000", ""));
        appInForeground(true);
        deliver(push("1003", "Carol"));
        assertEquals(count, shown().size());
    }

    @Test
    public void anEarlierNoticeKeepsItsOwnPush() throws Exception {
        loginAlice();
        appInForeground(false);
        // Two pushes of different types arrive one after the other. The earlier notification must
        // still open with Carol's type 1004 and name, so a later push must not replace the extras
        // behind an earlier PendingIntent.
        deliver(push("1004", "Carol"));
        deliver(push("1006", "Bob"));
        Intent open = shadowOf(withTitle("Carol liked you").contentIntent).getSavedIntent();
        assertEquals(1004, open.getBundleExtra("fcm_bundle_extra").getInt("fcm_type"));
        assertEquals("Carol", open.getBundleExtra("fcm_bundle_extra").getString("fcm_username"));
    }

    @Test
    public void theGroupSummaryIsSilent() throws Exception {
        loginAlice();
        appInForeground(false);
        deliver(push("1004", "Carol"));
        // The loop keeps the last summary it finds; one push is enough to make the group summary
        // appear.
        Notification summary = null;
        for (Notification n : shown()) {
            if (n.isGroupSummary()) {
                summary = n;
            }
        }
        assertNotNull(summary);
        // GROUP_ALERT_CHILDREN means only the child notifications sound or vibrate, so posting or
        // updating the summary gives no second alert.
        assertEquals(Notification.GROUP_ALERT_CHILDREN, summary.getGroupAlertBehavior());
    }

    @Test
    public void theDeviceTokenReachesTheServer() throws Exception {
        loginAlice();
        // Login must send the current FCM token to the server as deviceID. The upload happens off
        // the test thread, so waitUntil polls the stored record.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitUntil(() -> token.equals(stored(ALICE).getString("deviceID")));
        // ACTION_NEW_TOKEN with a "token" extra makes the service take a new token. The new value
        // must replace the stored deviceID, and clientType must be stored as "2".
        Intent refreshed = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "new-token-from-the-push-service");
        deliver(refreshed);
        waitUntil(() -> "new-token-from-the-push-service".equals(stored(ALICE).getString("deviceID")));
        assertEquals("2", stored(ALICE).getString("clientType"));
    }

    @Test
    public void notificationPromptShowsOnceADay() throws Exception {
        loginAlice();
        App.getCurrentUser().setPushSettings(122);
        // Both the static last-shown time and the cached string are cleared, so the first
        // showDialog call finds no earlier showing.
        UserPrefs.lastNotificationDialogTime = 0;
        CacheHelper.get(App.appContext).put("acache_last_show_notification_dialog_time", "");
        SettingActivity host = start(SettingActivity.class);
        NotificationDialogHelper.getInstance().showNotificationDialog(host);
        Dialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        // The positive button must lead to the notification settings screen.
        click(prompt.findViewById(com.galnera.library.R.id.btnAlertDialogPositive));
        assertEquals("com.galnera.basic.setting.activity.NotificationsControlActivity", nextStartedClass(host));

        // A second call straight after must show nothing new, so latestDialog still returns the
        // first dialog.
        NotificationDialogHelper.getInstance().showNotificationDialog(host);
        assertSame(prompt, latestDialog());
        // 86400001 ms is one day (86,400,000 ms) plus one millisecond. The last showing now lies
        // just over a day back, so a new dialog must appear.
        UserPrefs.lastNotificationDialogTime = System.currentTimeMillis() - 86400001L;
        NotificationDialogHelper.getInstance().showNotificationDialog(host);
        assertNotSame(prompt, latestDialog());
    }
}
