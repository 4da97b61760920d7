/*
 * Drives the match filter screen end to end. Each row opens a picker dialog, found by its fragment
 * tag or as the latest dialog, and a pick updates both activity.searchFilter and the row's label.
 * A gold-only pick starts the payment screen and leaves the filter unchanged. The menu action
 * saves the filter, and the save is checked four ways: the FilterSaveEvent count, the server
 * record, the cached filter, and the search parameters built from that cache. Each test signs
 * Alice in afresh, so the tests do not depend on their order.
 */
package com.galnera.profile;

import static com.galnera.profile.EditProfileTest.pickOption;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.dialogFragment;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.nextStarted;
import static com.galnera.profile.ProfileTestSupport.route;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.stored;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.UserPrefs;
import androidx.fragment.app.DialogFragment;

import com.galnera.library.bean.FilterSaveEvent;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.view.BeautyTextView;
import com.galnera.profile.activity.FilterActivity;
import com.galnera.transder.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;

import app.user.api.UserApi;

/**
 * The match filter. Each row sets its part; gold-only rows send a member without gold to
 * the payment screen; Save stores the filter on the server and in the cache, and Browse builds its
 * search from it.
 */
@RunWith(AppTestRunner.class)
public class FilterTest {

    /**
     * Counts FilterSaveEvent posts only while this object is registered on the default EventBus,
     * which happens just around the save step.
     */
    private int saveEvents;

    @Subscribe
    public void onSaved(FilterSaveEvent event) {
        saveEvents++;
    }

    @Test
    public void rowsSetTheFilterAndSaveStoresIt() throws Exception {
        loginAlice();
        FilterActivity activity = start(FilterActivity.class);

        // Seeking allows several picks, so picking Women applies nothing by itself; the Done
        // button commits it.
        click(activity, R.id.btvSeeking);
        DialogFragment seeking = dialogFragment(activity, "MustacheDataPickDialog");
        pickOption(seeking, "Women");
        click(seeking.getDialog().findViewById(R.id.ibDone));
        // Women joins the account's Men.
        assertEquals("3", activity.searchFilter.getGender());

        click(activity, R.id.btvBodyType);
        pickOption(dialogFragment(activity, "MustacheDataPickDialog"), "Average");
        assertEquals("Average", ((BeautyTextView) activity.findViewById(R.id.btvBodyType)).getText());

        // The height picker is shown under the tag "manager". One tap on the min wheel's increment
        // button followed by Done gives the asserted 155 to 200 range, and the max wheel is left
        // as it was.
        click(activity, R.id.btvHeight);
        DialogFragment height = dialogFragment(activity, "manager");
        click(height.getDialog().findViewById(R.id.npMin).findViewById(R.id.np__increment));
        click(height.getDialog().findViewById(R.id.ibDone));
        assertEquals("155", activity.searchFilter.getMinHeight());
        assertEquals("200", activity.searchFilter.getMaxHeight());

        // Religion is for gold members only.
        click(activity, R.id.btvReligion);
        pickOption(dialogFragment(activity, "MustacheDataPickDialog"), "Buddhist");
        // nextStarted pops this intent off the shadow's queue. The religion stays unset, as the
        // null filterReligion parameter below shows.
        assertEquals(route("PaymentActivity"), nextStarted(activity));

        // Registering only around the save makes saveEvents count this save alone. The finally
        // block unregisters even if waitUntil fails, so the subscriber does not stay on the shared
        // default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            click(activity.menuText);
            // The save goes to the server asynchronously, so the main looper is run until the
            // activity finishes.
            waitUntil(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, saveEvents);
        // The server keeps the same combined gender value that the screen set.
        assertEquals("3", stored(ProfileTestSupport.ALICE).getString("filterGender"));
        SearchFilterBean cached = UserPrefs.getSearchFilter();
        assertEquals("2", cached.getBodyType());
        // The search request is built from the cached filter alone, with a null first argument.
        // The body type and height arrive there as the stored values, not as their labels.
        HashMap params = UserApi.buildSearchParams(null, cached, "browseRequest");
        assertEquals("2", params.get("filterBodyType"));
        assertEquals("155", params.get("filterMinHeight"));
        assertNull(params.get("filterReligion"));
    }

    @Test
    public void withNoFilterCachedTheScreenStartsFromTheAccountsFilter() throws Exception {
        loginAlice();
        FilterActivity activity = start(FilterActivity.class);
        assertEquals("Men", ((BeautyTextView) activity.findViewById(R.id.btvSeeking)).getText());
        assertEquals("25-40", ((BeautyTextView) activity.findViewById(R.id.btvAgeRange)).getText());
    }

    @Test
    public void anUnchangedFilterJustCloses() throws Exception {
        loginAlice();
        FilterActivity activity = start(FilterActivity.class);
        click(activity.menuText);
        assertTrue(activity.isFinishing());
    }
}
