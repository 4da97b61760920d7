package com.galnera.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.UserPrefs;

import com.galnera.basic.main.activity.MainActivity;
import com.galnera.library.application.App;
import com.galnera.transder.PrepareActivity;

import app.ui.CacheHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The way into the main screen for the tests: launcher, Login, Main, against the stand-in backend.
 */
final class MainFlow {

    final List<ActivityController<?>> controllers = new ArrayList<>();

    MainFlow() throws Exception {
        Backend.start().reset();
        // The app's statics outlive a test in Robolectric's sandbox.
        UserPrefs.clearSession();
        App.app.notice = null;
    }

    /** Runs the main looper until cond holds (the stand-in answers on other threads). */
    static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** From the launcher through the login to the main screen. */
    MainActivity login(String email, String password) {
        return start(MainActivity.class, loginIntent(email, password));
    }

    /**
     * The launcher with a remembered account (what Login stores when the password is kept): the
     * splash logs in (POST login) and asks for Main; the intent that opens it.
     */
    Intent loginIntent(String email, String password) {
        CacheHelper.get(App.appContext).put("acache_user_email", email);
        UserPrefs.savePassword(password);
        PrepareActivity splash = start(PrepareActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertNotNull(App.getDomain().getToken());
        return toMain;
    }

    /** Ends the activities of the test, so their bus subscriptions go with them. */
    void finish() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
