/*
 * Checks ChooseRegionActivity, which collects a country, a state and a city and returns them to
 * its caller as a LocationBean. Each of the three rows starts LocationChooseActivity for a result.
 * Since that list screen is not launched by itself under Robolectric, choose starts it from the
 * same intent, taps the wanted place and hands its result back to the region screen. Continue
 * refuses with a toast until a location is set. Once the location is set, Continue finishes with
 * RESULT_OK.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.row;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.activity.LocationChooseActivity;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.view.BeautyTextView;
import com.galnera.profile.activity.ChooseRegionActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a region for the caller, country then state then city, each from its own
 * list screen.
 */
@RunWith(AppTestRunner.class)
public class RegionTest {

    /** Opens the list the region screen asked for, taps the place, and hands the answer back. */
    private static void choose(ChooseRegionActivity region, String place) {
        // Takes the pending request that the last row tap made, and removes it from the queue, so
        // the next call sees only the next request.
        ShadowActivity.IntentForResult request = shadowOf(region).getNextStartedActivityForResult();
        assertEquals(LocationChooseActivity.class.getName(), request.intent.getComponent().getClassName());
        // The list is started with the request's own intent, so it gets the same extras the region
        // screen sent.
        LocationChooseActivity list = start(LocationChooseActivity.class, request.intent);
        RecyclerView rows = list.findViewById(R.id.rv_Address);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // row() lays the list out first, so rows past the first screen exist and can be
            // tapped.
            View row = row(rows, i);
            if (withText(row, place) != null) {
                click(row.findViewById(R.id.llLocationItem));
                // Tapping a place finishes the list with its result already set, so that result
                // can be read from the shadow.
                assertTrue(list.isFinishing());
                // Delivers the list's result code and intent to the region screen, as the system
                // would when the list closes.
                shadowOf(region).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
                return;
            }
        }
        // Reached only when no row shows the place, for example if the list for this level does
        // not contain it.
        throw new AssertionError("no place " + place);
    }

    @Test
    public void regionIsChosenCountryStateCityAndReturned() throws Exception {
        loginAlice();
        ChooseRegionActivity region = start(ChooseRegionActivity.class);
        // The region layout is inflated once: one set of country, state and city rows.
        assertEquals(1, ((ViewGroup) region.findViewById(R.id.regionView)).getChildCount());
        // With nothing chosen yet, Continue only shows a toast that names My location as required,
        // and the screen stays open.
        click(region, R.id.btnContinue);
        assertEquals(region.getString(R.string.tips_item_is_requested, region.getString(R.string.label_my_location)),
                ShadowToast.getTextOfLatestToast());

        click(region, R.id.btvCounty);
        choose(region, "United Kingdom");
        assertEquals("United Kingdom", ((BeautyTextView) region.findViewById(R.id.btvCounty)).getText());
        click(region, R.id.btvState);
        choose(region, "England");
        click(region, R.id.btvCity);
        choose(region, "London");

        // Once country, state and city are set, Continue finishes with RESULT_OK. The LocationBean
        // under "extra_location_bean" carries the country's stored value and the city's name.
        click(region, R.id.btnContinue);
        assertTrue(region.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
        Intent result = shadowOf(region).getResultIntent();
        LocationBean location = (LocationBean) result.getSerializableExtra("extra_location_bean");
        assertNotNull(location);
        assertEquals("230", location.getCountry());
        assertEquals("London", location.getCity_name());
    }
}
