package com.galnera.basic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnera.library.application.App;
import com.galnera.library.bounced.GeoDatabaseHelper;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.UiUtils;
import stubs.backend.Backend;

/**
 * What the login, sign-up and password-reset tests share: a fresh stand-in, waiting for replies
 * while the main looper runs, taps that are not taken for double clicks.
 */
final class SignInTestSupport {

    private SignInTestSupport() {
    }

    /** Reloads the stand-in's data and forgets any session of an earlier test. */
    static void freshBackend() throws Exception {
        Backend.start().reset();
        App.user = null;
        App.domain = null;
        // The geo database is copied once per process; each test has new app directories.
        GeoDatabaseHelper.assetCopied = false;
    }

    /** The stand-in's account with this e-mail, as a copy, or null. */
    static JSONObject account(String email) {
        Backend b = Backend.start();
        // The stand-in's classes live outside the test's class loader, so the data crosses as text.
        synchronized (b) {
            for (Object u : b.store().users.values()) {
                JSONObject user = JSON.parseObject(String.valueOf(u));
                if (email.equalsIgnoreCase(user.getString("email"))) {
                    return user;
                }
            }
            return null;
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Taps a view; the app's double-click guard is told that no tap came before. */
    static void click(View view) {
        UiUtils.lastClickTime = 0;
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class name of the next activity the given one started, or null. */
    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
