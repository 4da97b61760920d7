package com.galnera.connection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.UserPrefs;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.login.LoginRequest;
import app.ui.CacheHelper;
import app.ui.UiUtils;
import stubs.backend.Backend;

/**
 * What the browse, swipe and connection tests share: a fresh stand-in and a signed-in account,
 * the stand-in's records, waiting while the main looper runs, taps past the double-click guard.
 */
public final class PeopleTestSupport {

    public static final String ALICE = "1";
    public static final String BOB = "2";
    public static final String CAROL = "3";

    public final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Reloads the stand-in's data and forgets the session and the local state of an earlier test. */
    public PeopleTestSupport() throws Exception {
        Backend.start().reset();
        UserPrefs.clearSession();
        App.app.notice = null;
        CacheHelper.get(App.appContext, "swipeCount").remove("acache_key_swipe_count");
        CacheHelper.get(App.appContext, "swipeCountDown").remove("acache_key_swipe_count_down");
        CacheHelper.get(App.appContext).remove("acache_key_searchfilter_bean");
        CacheHelper.get(App.appContext).remove("acache_key_profile_like_count");
    }

    /** Signs in through the app's own login request. */
    public UserBean login(String email, String password) throws InterruptedException {
        UserPrefs.clearSession();
        new LoginRequest().login(email, password, null);
        waitUntil(() -> App.user != null && email.equals(App.user.getEmail()));
        return App.getCurrentUser();
    }

    public UserBean loginAlice() throws InterruptedException {
        return login("alice@mail.example", "alice123");
    }

    public UserBean loginBob() throws InterruptedException {
        return login("bob@mail.example", "bob12345");
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Ends the activities of the test, so their bus subscriptions go with them. */
    public void finish() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs code on the stand-in's data while no call changes it. */
    public static <T> T onStore(java.util.function.Function<stubs.backend.Store, T> action) {
        Backend b = Backend.start();
        synchronized (b) {
            return action.apply(b.store());
        }
    }

    /** Changes a field of a user's record on the stand-in (its JSON object, as a plain Map). */
    @SuppressWarnings("unchecked")
    public static void setField(String userId, String field, Object value) {
        onStore(s -> ((java.util.Map<String, Object>) ((java.util.Map<?, ?>) s.users).get(userId)).put(field, value));
    }

    /** Makes a like of b by a on the stand-in, as if a had liked b in the app. */
    public static void like(String a, String b) {
        onStore(s -> s.likes.put(a + ">" + b, System.currentTimeMillis()));
    }

    public static boolean likes(String a, String b) {
        return onStore(s -> s.likes.containsKey(a + ">" + b));
    }

    public static boolean passes(String a, String b) {
        return onStore(s -> s.passes.containsKey(a + ">" + b));
    }

    /** An unread counter (NoticeBean field) of a user on the stand-in. */
    public static int counter(String user, String name) {
        return onStore(s -> {
            Object n = s.notices.get(user);
            return n == null ? 0 : JSON.parseObject(String.valueOf(n)).getIntValue(name);
        });
    }

    /** The stand-in's record of a user, as a copy (the data crosses the class loaders as text). */
    public static JSONObject stored(String id) {
        return onStore(s -> JSON.parseObject(String.valueOf(s.users.get(id))));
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

    public static void click(View view) {
        UiUtils.lastClickTime = 0;
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name and the extras of the next activity the given one started. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class a route name of the app's route table opens. */
    public static String route(String name) {
        router.PageInfo page = router.Router.getInstance().pages.get(name);
        return router.Router.getClassName(page.clazz, page.template);
    }

    /** The first RecyclerView under root (the list inside an XRecyclerView). */
    public static RecyclerView recycler(View root) {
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

    /** The row of a list at the position, laid out so it can be tapped. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    /** The text of the view with this id inside root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
