/*
 * Drives ForgetPasswordActivity in Robolectric against a freshly reset Backend. The e-mail passed
 * in the intent must prefill the field. A malformed address is rejected on the device without a
 * request. An address the server does not know gets the server's refusal, and the screen stays
 * open. A known address closes the screen and leaves a reset-mail entry in the backend's log.
 */
package com.galnera.basic;

import static com.galnera.basic.SignInTestSupport.click;
import static com.galnera.basic.SignInTestSupport.freshBackend;
import static com.galnera.basic.SignInTestSupport.lastToast;
import static com.galnera.basic.SignInTestSupport.type;
import static com.galnera.basic.SignInTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galnera.basic.setting.activity.ForgetPasswordActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.backend.Backend;

/**
 * Password reset. A malformed e-mail gets the validator's message, an unknown one the
 * stand-in's answer, and a known one the confirmation, after which the screen closes.
 */
@RunWith(AppTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() throws Exception {
        // Clears the backend data and the App session statics, so an earlier test's login or reset
        // mail cannot satisfy the checks below.
        freshBackend();
    }

    @Test
    public void resetChecksTheEmailAndAsksTheServer() throws Exception {
        // The extra has no dot after the at-sign, so it fills the field but fails validation on
        // the first tap.
        Intent intent = new Intent().putExtra("extra_email", "bob@mail");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        assertEquals("bob@mail", ((EditText) activity.findViewById(R.id.etEmail)).getText().toString());
        click(activity.findViewById(R.id.btnSave));
        // Read right after the tap, because click only idles the main looper: this message has to
        // come from the local check, not from a server reply.
        assertEquals("Please enter a valid e-mail", lastToast());

        type(activity, R.id.etEmail, "nobody@mail.example");
        click(activity.findViewById(R.id.btnSave));
        // The server answers on another thread, so waitUntil keeps running the main looper until
        // that reply's toast appears.
        waitUntil(() -> "No account uses this email".equals(lastToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.etEmail, "bob@mail.example");
        click(activity.findViewById(R.id.btnSave));
        // Success finishes the activity, and that finishing is what the wait watches for.
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.email_reset_successful), lastToast());
        Backend backend = Backend.start();
        // Backend threads write the log, so it is read under the backend's lock and compared as
        // text.
        synchronized (backend) {
            assertTrue(String.valueOf(backend.store().log).contains("\"passwordResetMailTo\":\"bob@mail.example\""));
        }
    }
}
