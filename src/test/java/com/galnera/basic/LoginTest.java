/*
 * Tests sign-in through the splash and the login screen, each against a freshly reset Backend.
 * Success is seen as a started-activity intent naming MAIN and as the signed-in user on App. The
 * login helper types both fields and taps Login. It then idles the looper once, so local
 * validation toasts can be read at once, while server replies need waitUntil. The
 * remember-password checkbox decides whether a later LoginActivity comes up with the password
 * filled in.
 */
package com.galnera.basic;

import static com.galnera.basic.SignInTestSupport.click;
import static com.galnera.basic.SignInTestSupport.freshBackend;
import static com.galnera.basic.SignInTestSupport.lastToast;
import static com.galnera.basic.SignInTestSupport.nextStarted;
import static com.galnera.basic.SignInTestSupport.type;
import static com.galnera.basic.SignInTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.activity.UserPrefs;

import com.galnera.basic.login.activity.LoginActivity;
import com.galnera.library.application.App;
import com.galnera.transder.AppTestRunner;
import com.galnera.transder.PrepareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.ui.CacheHelper;

/**
 * The splash signs in with stored credentials; the login screen checks its
 * fields, signs in against the stand-in, remembers the password and links to password reset and
 * sign-up.
 */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Compared with the component class name that nextStarted returns.
     */
    private static final String MAIN = "com.galnera.basic.main.activity.MainActivity";

    @Before
    public void setUp() throws Exception {
        freshBackend();
    }

    /**
     * Builds a new LoginActivity on each call, so no typed text or state carries over between
     * calls.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etAccount, email);
        type(activity, R.id.etPassword, password);
        activity.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void splashWithStoredCredentialsOpensMain() throws Exception {
        // Stores the e-mail under the same cache key and the password through the same UserPrefs
        // call that the splash reads back.
        CacheHelper.get(App.appContext).put("acache_user_email", "alice@mail.example");
        UserPrefs.savePassword("alice123");
        PrepareActivity splash = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        // Moves the main looper's clock on by 4 s, so delayed splash work runs before the test
        // waits for the login reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(splash::isFinishing);
        assertEquals(MAIN, nextStarted(splash));
        assertEquals("alice@mail.example", App.getCurrentUser().getEmail());
    }

    @Test
    public void loginChecksTheFieldsAndSignsIn() throws Exception {
        // The field checks come in this order: empty e-mail, empty password, fewer than 6
        // characters, then too long; a 31-character password is over the limit.
        login("", "alice123");
        assertEquals("Please enter your e-mail", lastToast());
        login("alice@mail.example", "");
        assertEquals("Please enter your password", lastToast());
        login("alice@mail.example", "12345");
        assertEquals("The password must have at least 6 characters", lastToast());
        login("alice@mail.example", "1234567890123456789012345678901");
        assertEquals("The password is too long", lastToast());

        LoginActivity wrong = login("alice@mail.example", "wrong-password");
        waitUntil(() -> "Wrong email or password".equals(lastToast()));
        // A refused sign-in must not start any activity.
        assertNull(nextStarted(wrong));

        LoginActivity right = login("alice@mail.example", "alice123");
        // The server replies asynchronously, so the test waits until an activity has been started
        // rather than checking once.
        waitUntil(() -> shadowOf(right).peekNextStartedActivity() != null);
        assertEquals(MAIN, nextStarted(right));
        assertEquals("alice@mail.example", App.getCurrentUser().getEmail());
        // A successful login saves the e-mail, which a later LoginActivity uses to prefill the
        // account field.
        assertEquals("alice@mail.example", UserPrefs.getSavedEmail());
    }

    @Test
    public void fieldHelpersAndRememberedPassword() throws Exception {
        // This first login saves both credentials, so the screen built below starts prefilled.
        LoginActivity first = login("alice@mail.example", "alice123");
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        // Taken off the app-wide list, so the wait below is for the second login's own Main.
        assertEquals(MAIN, nextStarted(first));

        // The agreement box is "remember password": checked by default, so both come back.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.etAccount);
        EditText password = activity.findViewById(R.id.etPassword);
        assertEquals("alice@mail.example", account.getText().toString());
        assertEquals("alice123", password.getText().toString());

        // The password starts masked, and tapping the eye icon unmasks it.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity.findViewById(R.id.ivSeeLoginPd));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The two clear icons empty their own fields.
        click(activity.findViewById(R.id.ivClearAccount));
        click(activity.findViewById(R.id.ivClearPassword));
        assertEquals("", account.getText().toString());
        assertEquals("", password.getText().toString());

        CheckBox remember = activity.findViewById(R.id.cbAgreement);
        // Tapping the label toggles the box as well, here from checked to unchecked.
        click(activity.findViewById(R.id.tvAgreement));
        assertFalse(remember.isChecked());
        type(activity, R.id.etAccount, "alice@mail.example");
        type(activity, R.id.etPassword, "alice123");
        click(activity.findViewById(R.id.btnLogin));
        // The test waits for the login to finish before opening a new screen, so the unchecked box
        // has already taken effect on the saved password.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With remember turned off, the next screen shows no password.
        assertEquals("", ((EditText) again.findViewById(R.id.etPassword)).getText().toString());
    }

    @Test
    public void forgotPasswordLinkCarriesTheEmail() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etAccount, "bob@mail.example");
        click(activity.findViewById(R.id.tvForgotPassword));
        // The test reads the raw intent to check its extra; ForgetPasswordTest prefills its field
        // from this same extra key.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galnera.basic.setting.activity.ForgetPasswordActivity", intent.getComponent().getClassName());
        assertEquals("bob@mail.example", intent.getStringExtra("extra_email"));
    }

    @Test
    public void signUpLinkOpensRegister() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.tvSignUp));
        assertEquals("com.galnera.basic.register.activity.RegisterActivity", nextStarted(activity));
        // Opening sign-up also finishes the login screen.
        assertTrue(activity.isFinishing());
    }
}
