package com.galnera.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.GeoDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.login.LoginRequest;
import app.ui.UiUtils;
import stubs.backend.Backend;

/**
 * What the profile tests share: a fresh stand-in with a signed-in account, waiting for replies
 * while the main looper runs, and taps that are not taken for double clicks.
 */
final class ProfileTestSupport {

    static final String ALICE = "1";
    static final String BOB = "2";
    static final String CAROL = "3";

    private ProfileTestSupport() {
    }

    static Backend backend() {
        return Backend.start();
    }

    /** Reloads the stand-in's data and signs in through the app's own login request. */
    static UserBean freshLogin(String email, String password) throws Exception {
        backend().reset();
        // Each test gets new app folders, while this flag (copy the bundled location database
        // once per process) outlives the test.
        GeoDatabaseHelper.assetCopied = false;
        return login(email, password);
    }

    /** Signs in (again) through the app's own login request, keeping the stand-in's data. */
    static UserBean login(String email, String password) throws Exception {
        App.user = null;
        App.domain = null;
        new LoginRequest().login(email, password, null);
        waitUntil(() -> App.user != null && email.equals(App.user.getEmail()));
        return App.getCurrentUser();
    }

    static UserBean loginAlice() throws Exception {
        return freshLogin("alice@mail.example", "alice123");
    }

    /**
     * The stand-in's record of a user, as a copy (its classes live outside the test's class
     * loader, so the data crosses as JSON text).
     */
    static JSONObject stored(String id) {
        Backend b = backend();
        synchronized (b) {
            return JSON.parseObject(String.valueOf(b.store().users.get(id)));
        }
    }

    /** Whether the stand-in holds a block of b by a. */
    static boolean blocks(String a, String b) {
        Backend backend = backend();
        synchronized (backend) {
            return backend.store().blocks.containsKey(a + ">" + b);
        }
    }

    /** How often a visited b, as the stand-in counts it. */
    static int visits(String a, String b) {
        Backend backend = backend();
        synchronized (backend) {
            Object v = backend.store().visits.get(a + ">" + b);
            return v == null ? 0 : JSON.parseObject(String.valueOf(v)).getIntValue("visitNumber");
        }
    }

    /** Makes a like a of b on the stand-in, as if a had liked b in the app. */
    static void like(String a, String b) {
        Backend backend = backend();
        synchronized (backend) {
            backend.store().likes.put(a + ">" + b, System.currentTimeMillis());
        }
    }

    /** Makes a block of b by a on the stand-in. */
    static void block(String a, String b) {
        Backend backend = backend();
        synchronized (backend) {
            backend.store().blocks.put(a + ">" + b, System.currentTimeMillis());
        }
    }

    /** Taps the row of a FunctionDialog menu showing this label. */
    static void pickMenu(Dialog menu, String label) {
        RecyclerView list = menu.findViewById(com.galnera.profile.R.id.rv_function);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View found = withText(row(list, i), label);
            if (found != null) {
                click(found);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** The stand-in's log entries (reports, mails ...) as JSON text. */
    static String log() {
        Backend b = backend();
        synchronized (b) {
            return String.valueOf(b.store().log);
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

    /** Lets pending work (and replies already on their way) finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** The activity class a route name of the app's route table opens. */
    static String route(String name) {
        router.PageInfo page = router.Router.getInstance().pages.get(name);
        return router.Router.getClassName(page.clazz, page.template);
    }

    static void click(View view) {
        UiUtils.lastClickTime = 0;
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(App.appContext, type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The class name of the next activity the given one started (null when none). */
    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The dialog fragment shown last under the tag. */
    static DialogFragment dialogFragment(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (DialogFragment) f;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The row of a RecyclerView at the position, laid out so it can be tapped. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    /** The first RecyclerView under root (the list inside an XRecyclerView). */
    static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = recycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
