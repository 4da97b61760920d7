/*
 * Drives the settings screen after signing in with loginAlice: each test starts SettingActivity,
 * taps views through click, and reads what the tap produced from the support helpers, either the
 * next started intent or the latest dialog. One test pairs each row with its target screen. One
 * confirms sign-out and checks both the local session and the server's token table. One follows
 * the star dialog into its feedback branch and its store branch.
 */
package com.galnera.basic.setting;

import static com.galnera.basic.setting.SettingTestSupport.click;
import static com.galnera.basic.setting.SettingTestSupport.latestDialog;
import static com.galnera.basic.setting.SettingTestSupport.loginAlice;
import static com.galnera.basic.setting.SettingTestSupport.nextStarted;
import static com.galnera.basic.setting.SettingTestSupport.nextStartedClass;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static com.galnera.basic.setting.SettingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.UserPrefs;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.basic.R;
import com.galnera.basic.setting.activity.SettingActivity;
import com.galnera.library.dialog.RateUsStarDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import com.galnera.transder.AppTestRunner;
import stubs.backend.Backend;

/**
 * Every row of the settings screen opens its screen, sign-out, rate us.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Taps the row with the given id and returns the class name of the activity that tap started,
     * so each assertion pairs one row with one target.
     */
    private static String opened(SettingActivity settings, int rowId) {
        click(settings.findViewById(rowId));
        return nextStartedClass(settings);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        loginAlice();
        SettingActivity settings = start(SettingActivity.class);
        String p = "com.galnera.basic.setting.activity.";
        // The version row's text must end in the version name, so endsWith accepts any label in
        // front of it.
        assertTrue(((TextView) settings.findViewById(R.id.tv_VersionName)).getText().toString().endsWith("1.0"));
        assertEquals(p + "ChangeEmailActivity", opened(settings, R.id.btvEmail));
        assertEquals(p + "ChangeUsernameActivity", opened(settings, R.id.btvUsername));
        assertEquals(p + "ChangePasswordActivity", opened(settings, R.id.btvPassword));
        assertEquals(p + "DeleteAccountActivity", opened(settings, R.id.btvDeleteAccount));
        assertEquals(p + "FeedbackActivity", opened(settings, R.id.btvFeedback));
        assertEquals("com.galnera.profile.activity.BlockMemberActivity", opened(settings, R.id.btvBlock));
        assertEquals(p + "PaymentsActivity", opened(settings, R.id.btvPayment));
        assertEquals(p + "NotificationsControlActivity", opened(settings, R.id.btvNotifications));
        // Both legal rows open WebViewActivity and differ only in extra_webview_type, 0 for the
        // agreement and 1 for the privacy policy, so the whole intent is read here.
        click(settings.findViewById(R.id.btvServiceAgreement));
        Intent agreement = nextStarted(settings);
        assertEquals(p + "WebViewActivity", agreement.getComponent().getClassName());
        assertEquals(0, agreement.getIntExtra("extra_webview_type", -1));
        click(settings.findViewById(R.id.btvPrivacyPolicy));
        assertEquals(1, nextStarted(settings).getIntExtra("extra_webview_type", -1));
        click(settings.findViewById(R.id.btvRateus));
        assertTrue(latestDialog() instanceof RateUsStarDialog);
    }

    @Test
    public void signOutEndsTheSessionAndOpensLoginAlone() throws Exception {
        loginAlice();
        // The token is read before sign-out, so the end of the test can check that the server's
        // token table no longer holds it.
        String token = com.galnera.library.application.App.getDomain().getToken();
        SettingActivity settings = start(SettingActivity.class);
        click(settings.findViewById(R.id.btvSignout));
        Dialog confirm = latestDialog();
        click(confirm.findViewById(com.galnera.library.R.id.btnAlertDialogPositive));
        // The login screen may start some time after the confirmation, so the test polls until a
        // started activity is queued before reading it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        Intent login = nextStarted(settings);
        assertEquals("com.galnera.basic.login.activity.LoginActivity", login.getComponent().getClassName());
        // Masking keeps only the two task flags, so other flags cannot affect the check, and both
        // must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("", UserPrefs.getSavedPassword());
        Backend b = SettingTestSupport.backend();
        // Locking the backend object keeps requests from changing its store while the token table
        // is read.
        synchronized (b) {
            assertFalse(b.store().tokens.containsKey(token));
        }
    }

    @Test
    public void rateUsAsksLowRatersForFeedbackAndHighRatersForAReview() throws Exception {
        loginAlice();
        SettingActivity settings = start(SettingActivity.class);
        click(settings.findViewById(R.id.btvRateus));
        RateUsStarDialog dialog = (RateUsStarDialog) latestDialog();
        RecyclerView stars = dialog.findViewById(com.galnera.library.R.id.rv_stars);
        // Running pending main-looper work lets the star list bind and lay out its items before
        // the count and getChildAt are used.
        ShadowLooper.idleMainLooper();
        assertEquals(5, stars.getAdapter().getItemCount());
        // The first star gives rating 1, and yes on that rating starts the feedback screen.
        click(stars.getChildAt(0));
        assertEquals(1, dialog.rating);
        click(dialog.findViewById(com.galnera.library.R.id.btn_yes));
        Intent feedback = nextStarted(settings);
        assertNotNull(feedback);
        assertEquals("com.galnera.basic.setting.activity.FeedbackActivity", feedback.getComponent().getClassName());

        click(settings.findViewById(R.id.btvRateus));
        RateUsStarDialog second = (RateUsStarDialog) latestDialog();
        RecyclerView stars2 = second.findViewById(com.galnera.library.R.id.rv_stars);
        ShadowLooper.idleMainLooper();
        // The test expects a tap on the fifth star to leave rating 2, and yes on that rating sends
        // ACTION_VIEW for this package's store listing.
        click(stars2.getChildAt(4));
        assertEquals(2, second.rating);
        click(second.findViewById(com.galnera.library.R.id.btn_yes));
        Intent store = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
    }
}
