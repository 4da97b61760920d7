/*
 * Maps page names to classes from a text table in the app's assets, then opens those classes as
 * activities or fragments. loadRoutes reads the table into PageInfo rows, and init installs them
 * in the single shared instance. navigate and findFragment both resolve a name through pageClass,
 * which joins package and class and loads the class by reflection. switchFragment keeps one
 * fragment per tag in a container and remembers the fragments it made. init has to run before any
 * lookup; until then the map is empty and every page is logged as null.
 */
package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnera.library.fragment.BaseFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages by name. The names come from the route table in assets/routes: one page a line,
 * "name package class".
 */
public final class Router {

    /**
     * Created when the class loads, so every caller shares this one instance and its maps.
     */
    private static final Router instance = new Router();

    public Context context;
    public Map<String, PageInfo> pages = new HashMap<>();
    /**
     * Holds, by tag, the fragments that switchFragment has created; findFragment reads from here
     * when newInstance is false.
     */
    private final Map<String, BaseFragment> fragments = new HashMap<>();

    private Router() {
    }

    public static Router getInstance() {
        return instance;
    }

    public static Map<String, PageInfo> loadRoutes(Context context) throws Exception {
        Map<String, PageInfo> routes = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("routes"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming and then splitting on runs of whitespace lets columns be separated by
                // any number of spaces or tabs. For example, "Home app.ui HomeActivity" gives the
                // name Home and the class app.ui.HomeActivity.
                String[] parts = line.trim().split("\\s+");
                // Lines without exactly three fields, such as blank lines, are skipped, and so are
                // lines whose name starts with #. When a name repeats, the later line wins. The
                // third field is the class and the second its package.
                if (parts.length == 3 && !parts[0].startsWith("#")) {
                    routes.put(parts[0], new PageInfo(parts[2], parts[1]));
                }
            }
        }
        return routes;
    }

    /**
     * Joins package and class into the fully qualified name that Class.forName needs.
     */
    public static String getClassName(String clazz, String template) {
        return template + "." + clazz;
    }

    /**
     * Replaces the map rather than merging into it, so names missing from routes stop resolving.
     */
    public void init(Map<String, PageInfo> routes) {
        pages = routes;
    }

    /**
     * Returns null both for an unknown name, which is logged, and for a class that cannot be
     * loaded, whose stack trace is printed; callers treat both cases the same way.
     */
    private Class<?> pageClass(String page) {
        PageInfo info = pages.get(page);
        if (info == null) {
            Log.e("Router", "Page:" + page + " is null");
            return null;
        }
        try {
            return Class.forName(getClassName(info.clazz, info.template));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the page's activity; flags of -1 leave the intent's flags alone.
     */
    public void navigate(Context context, String page, Bundle extras, int flags) {
        Class<?> target = pageClass(page);
        if (target == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flags != -1) {
            intent.setFlags(flags);
        }
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. The
        // flag is added after setFlags, so flags passed in do not drop it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Relies on the route name UserProfileActivity being in the table; if it is missing, the error
     * is logged and nothing opens.
     */
    public void openUserProfile(Context context, String userId, String userName) {
        Bundle extras = new Bundle();
        extras.putString("extra_user_id", userId);
        extras.putString("extra_username", userName);
        navigate(context, "UserProfileActivity", extras, -1);
    }

    /**
     * With newInstance a new fragment of the page is made with the arguments; otherwise the one
     * shown before is returned, or null.
     */
    public BaseFragment findFragment(String page, Bundle args, boolean newInstance) {
        // This map only holds fragments that switchFragment created, so before a page is first
        // shown the result is null.
        if (!newInstance) {
            return fragments.get(page);
        }
        Class<?> target = pageClass(page);
        if (target == null) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor and must be a BaseFragment.
            // Otherwise the exception is printed and null is returned.
            BaseFragment fragment = (BaseFragment) target.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the page's fragment in the container and hides the one shown before; each page's
     * fragment is made once.
     */
    public void switchFragment(int containerId, FragmentManager manager, String tag, String oldTag) {
        // Choosing the page that is already shown does nothing, and no transaction is started.
        if (tag.equals(oldTag)) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The old fragment is only hidden, not removed, so its views and state remain for when it
        // is shown again.
        Fragment old = oldTag == null ? null : manager.findFragmentByTag(oldTag);
        if (old != null) {
            transaction.hide(old);
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        // A tag the manager does not know gets a new fragment, added under that tag. Later calls
        // then find it with findFragmentByTag and show it instead of making another.
        if (fragment == null) {
            BaseFragment created = findFragment(tag, null, true);
            if (created == null) {
                // When no fragment can be made, the transaction is committed with only the hide,
                // so the old page is hidden and nothing is added.
                transaction.commitAllowingStateLoss();
                return;
            }
            fragments.put(tag, created);
            transaction.add(containerId, created, tag);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go ahead even after the activity's state has
        // been saved, though the change is then not kept if that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
