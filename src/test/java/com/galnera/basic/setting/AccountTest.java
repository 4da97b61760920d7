/*
 * Drives the account forms that settings opens: email, password, account deletion and user name.
 * Each test signs Alice in afresh, starts the screen, types into its fields and taps the change
 * button. The local checks come first, each shown as a toast, and the screen stays open for them.
 * The successful request comes last, because it finishes the screen. The results are then checked
 * in three places: the backend's stored user record, a fresh login with the old or new
 * credentials, and the app's current user.
 */
package com.galnera.basic.setting;

import static com.galnera.basic.setting.SettingTestSupport.ALICE;
import static com.galnera.basic.setting.SettingTestSupport.canLogIn;
import static com.galnera.basic.setting.SettingTestSupport.click;
import static com.galnera.basic.setting.SettingTestSupport.lastToast;
import static com.galnera.basic.setting.SettingTestSupport.latestDialog;
import static com.galnera.basic.setting.SettingTestSupport.loginAlice;
import static com.galnera.basic.setting.SettingTestSupport.nextStarted;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static com.galnera.basic.setting.SettingTestSupport.stored;
import static com.galnera.basic.setting.SettingTestSupport.type;
import static com.galnera.basic.setting.SettingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnera.basic.R;
import com.galnera.basic.setting.activity.ChangeEmailActivity;
import com.galnera.basic.setting.activity.ChangePasswordActivity;
import com.galnera.basic.setting.activity.ChangeUsernameActivity;
import com.galnera.basic.setting.activity.DeleteAccountActivity;
import com.galnera.library.application.App;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The account forms and the user-name screen that settings opens: each form's checks, then the
 * change on the stand-in.
 */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Clearing the toasts first means lastToast() reports only what this tap produced. Without it,
     * an earlier toast with the same text could satisfy an assertion even when the tap showed
     * nothing.
     */
    private static void tapChange(android.app.Activity activity) {
        ShadowToast.reset();
        click(activity.findViewById(R.id.btnChange));
    }

    @Test
    public void changeEmail() throws Exception {
        loginAlice();
        ChangeEmailActivity screen = start(ChangeEmailActivity.class);
        type(screen, R.id.etNewEmail, "not-an-email");
        tapChange(screen);
        // The format check runs before the confirmation field is compared, so the empty
        // confirmation field raises no error here.
        assertEquals(screen.getString(R.string.tips_email_format_invalid), lastToast());
        type(screen, R.id.etNewEmail, "alice.new@mail.example");
        type(screen, R.id.etNewEmailConfirm, "alice.other@mail.example");
        tapChange(screen);
        assertEquals(screen.getString(R.string.tips_confirm_email_not_same), lastToast());
        type(screen, R.id.etNewEmailConfirm, "alice.new@mail.example");
        type(screen, R.id.etOldPassword, "123");
        tapChange(screen);
        // "123" passes the format and confirmation checks but fails the length check, so the
        // checks run in this order: format, then match, then password length.
        assertEquals(screen.getString(R.string.tips_password_less), lastToast());
        // A wrong but long enough password passes every local check, so the request reaches the
        // backend. Waiting for any toast waits for its rejection, after which the stored email is
        // unchanged and the screen is still open.
        type(screen, R.id.etOldPassword, "wrong-password");
        ShadowToast.reset();
        tapChange(screen);
        waitUntil(() -> lastToast() != null);
        assertEquals("alice@mail.example", stored(ALICE).getString("email"));
        assertFalse(screen.isFinishing());

        type(screen, R.id.etOldPassword, "alice123");
        tapChange(screen);
        // The screen finishes only after the backend's success reply has been handled, which
        // waitUntil drives by running the main looper.
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.tips_email_update_successful), lastToast());
        assertEquals("alice.new@mail.example", stored(ALICE).getString("email"));
        // canLogIn clears the current user and signs in again, so this proves the backend now
        // accepts the new email with the same password.
        assertTrue(canLogIn("alice.new@mail.example", "alice123"));
    }

    @Test
    public void changePassword() throws Exception {
        loginAlice();
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        type(screen, R.id.etOldPassword, "alice123");
        type(screen, R.id.etNewPassword, "12");
        tapChange(screen);
        assertEquals(screen.getString(R.string.tips_password_less), lastToast());
        type(screen, R.id.etNewPassword, "secret-one");
        type(screen, R.id.etNewAgaginPassword, "secret-two");
        tapChange(screen);
        assertEquals(screen.getString(R.string.tips_confirm_password_not_same), lastToast());
        type(screen, R.id.etNewAgaginPassword, "secret-one");
        tapChange(screen);
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.tips_password_update_successful), lastToast());
        assertTrue(canLogIn("alice@mail.example", "secret-one"));
        // After the change, the old password no longer works for the same email.
        assertFalse(canLogIn("alice@mail.example", "alice123"));
    }

    @Test
    public void deleteAccount() throws Exception {
        loginAlice();
        DeleteAccountActivity screen = start(DeleteAccountActivity.class);
        type(screen, R.id.etPassword, "alice123");
        // The password is correct, but the empty reason is rejected first, so the reason check
        // precedes the request.
        tapChange(screen);
        assertEquals(screen.getString(R.string.tips_reason_request), lastToast());

        type(screen, R.id.etDeleteReason, "Found someone");
        type(screen, R.id.etPassword, "wrong-password");
        ShadowToast.reset();
        tapChange(screen);
        // Submitting opens a confirmation dialog, and the request is sent only once its positive
        // button is tapped.
        click(latestDialog().findViewById(com.galnera.library.R.id.btnAlertDialogPositive));
        waitUntil(() -> lastToast() != null);
        // The backend's rejection message is shown as the toast, and the user record is still
        // present.
        assertEquals("The password is wrong", lastToast());
        assertTrue(stored(ALICE) != null);

        type(screen, R.id.etPassword, "alice123");
        tapChange(screen);
        click(latestDialog().findViewById(com.galnera.library.R.id.btnAlertDialogPositive));
        // peekNextStartedActivity leaves the intent in the queue, so nextStarted() can still take
        // it on the next line.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent login = nextStarted(screen);
        assertEquals("com.galnera.basic.login.activity.LoginActivity", login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so after deletion no earlier
        // screen stays on the back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(stored(ALICE));
        assertFalse(canLogIn("alice@mail.example", "alice123"));
    }

    @Test
    public void changeUserName() throws Exception {
        loginAlice();
        ChangeUsernameActivity screen = start(ChangeUsernameActivity.class);
        assertEquals("Alice", ((android.widget.TextView) screen.findViewById(R.id.tvCurrentUsername)).getText().toString());
        // A name made only of spaces is rejected as too short, just like an empty one.
        type(screen, R.id.etNewUsername, "   ");
        tapChange(screen);
        assertEquals(screen.getString(R.string.tips_username_Less), lastToast());
        type(screen, R.id.etNewUsername, "Alicia");
        tapChange(screen);
        waitUntil(screen::isFinishing);
        assertEquals("Alicia", stored(ALICE).getString("userName"));
        // The new name is written both to the backend record and to the app's cached current user.
        assertEquals("Alicia", App.getCurrentUser().getUserName());
    }
}
