/*
 * Covers app start-up and the splash screen. The first test checks that the Application is
 * TransApp, that Router resolves the Main page to MainActivity, that Fresco is initialised, and
 * that one connectivity broadcast turns into one NetworkStateEvent on EventBus. startSplash builds
 * PrepareActivity and advances Robolectric's main looper until the fade-in has finished.
 * pastDoubleClickGuard then sleeps in real time between taps, because the app's tap guard reads
 * the wall clock.
 */
package com.galnera.transder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.galnera.basic.R;
import com.galnera.library.application.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.event.NetworkStateEvent;
import router.Router;

/**
 * The app starts, the splash fades in and offers Login and Register, and the
 * agreement must be accepted before either opens.
 */
@RunWith(AppTestRunner.class)
public class StartTest {

    /**
     * Filled only while this test instance is registered on the default EventBus.
     */
    private final List<NetworkStateEvent> networkEvents = new ArrayList<>();

    @Subscribe
    public void onNetworkState(NetworkStateEvent event) {
        networkEvents.add(event);
    }

    @Test
    public void appStartSetsUpLibrariesAndPostsConnectivityChanges() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof com.galnera.transder.app.TransApp);
        assertEquals("com.galnera.basic.main.activity.MainActivity",
                Router.getClassName(Router.getInstance().pages.get("Main").clazz, Router.getInstance().pages.get("Main").template));
        assertTrue(Fresco.hasBeenInitialized());

        EventBus.getDefault().register(this);
        // Registering just around this broadcast means the list counts only events it caused; idle
        // runs the main looper so delivery happens before unregister.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // One broadcast must give exactly one event, not zero or a duplicate.
        assertEquals(1, networkEvents.size());
    }

    private PrepareActivity startSplash() {
        ActivityController<PrepareActivity> controller = Robolectric.buildActivity(PrepareActivity.class).setup();
        PrepareActivity activity = controller.get();
        // Advances the looper's clock four seconds so the fade reaches full alpha, which is
        // asserted with zero tolerance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1f, activity.findViewById(R.id.ivBackImage).getAlpha(), 0f);
        return activity;
    }

    @Test
    public void splashWithoutCredentialsShowsLoginAndRegister() {
        PrepareActivity activity = startSplash();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flBottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRegister).getVisibility());
        // Without stored credentials, both buttons show, the describe text stays hidden, and the
        // activity stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.tvDescribe).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** The app ignores a second tap within 400 ms of wall-clock time. */
    private static void pastDoubleClickGuard() {
        try {
            // Robolectric's looper clock does not move wall-clock time, so only a real sleep gets
            // past the guard.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than being swallowed.
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginAndRegisterNeedTheAgreement() {
        PrepareActivity activity = startSplash();
        activity.findViewById(R.id.btnLogin).performClick();
        // idle lets the toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tips_agreement_is_requested), ShadowToast.getTextOfLatestToast());
        // With the agreement unchecked, nothing may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(true);
        // Checking the box does not reset the guard, so the next tap must wait past it.
        pastDoubleClickGuard();
        activity.findViewById(R.id.btnLogin).performClick();
        // getNextStartedActivity removes the intent it returns, so the register check below sees
        // only its own.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("com.galnera.basic.login.activity.LoginActivity", login.getComponent().getClassName());

        pastDoubleClickGuard();
        activity.findViewById(R.id.btnRegister).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galnera.basic.register.activity.RegisterActivity", register.getComponent().getClassName());
    }
}
