package com.galnera.basic.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.activity.UserPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.login.LoginRequest;
import app.ui.CacheHelper;
import stubs.backend.Backend;

/**
 * What the settings, payment and push tests share: a fresh stand-in with a signed-in account,
 * waiting for replies while the main looper runs, taps that are not taken for double clicks.
 */
public final class SettingTestSupport {

    public static final String ALICE = "1";

    private SettingTestSupport() {
    }

    public static Backend backend() {
        return Backend.start();
    }

    /**
     * Reloads the stand-in's data and signs in through the app's own login request; the e-mail and
     * password are stored as the login screen stores them.
     */
    public static UserBean freshLogin(String email, String password) throws Exception {
        backend().reset();
        App.user = null;
        App.domain = null;
        new LoginRequest().login(email, password, null);
        waitUntil(() -> App.user != null && email.equals(App.user.getEmail()));
        CacheHelper.get(App.appContext).put("acache_user_email", email);
        UserPrefs.savePassword(password);
        return App.getCurrentUser();
    }

    public static UserBean loginAlice() throws Exception {
        return freshLogin("alice@mail.example", "alice123");
    }

    /** The stand-in's record of a user, as a copy (its classes live outside the test's loader). */
    public static JSONObject stored(String id) {
        Backend b = backend();
        synchronized (b) {
            Object u = b.store().users.get(id);
            return u == null ? null : JSON.parseObject(String.valueOf(u));
        }
    }

    /** Signs in anew with the app's login request; true when the stand-in accepted it. */
    public static boolean canLogIn(String email, String password) throws Exception {
        App.user = null;
        boolean[] done = new boolean[1];
        boolean[] ok = new boolean[1];
        new LoginRequest().login(email, password, new callback.PullRefreshCallback() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onFinished() {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        return ok[0] && App.user != null && email.equals(App.user.getEmail());
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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

    /**
     * Taps a view after the app's double-click window (400 ms of the wall clock, which Robolectric
     * does not fake) has passed.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String nextStartedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The dialog showing last (TransAlertDialog and the app's own dialogs). */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
