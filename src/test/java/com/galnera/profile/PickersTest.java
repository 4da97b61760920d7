/*
 * Exercises the pickers that the match filter screen opens. These are the single and multiple
 * option pickers shown as "MustacheDataPickDialog" fragments, the location dialog and the age
 * range wheels. Each test starts a fresh FilterActivity for Alice, opens a picker from its row,
 * and reads the result from activity.searchFilter and the row's label. A gold-only option starts
 * the payment screen instead of changing the filter.
 */
package com.galnera.profile;

import static com.galnera.profile.EditProfileTest.pickOption;
import static com.galnera.profile.EditProfileTest.pickPlace;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.dialogFragment;
import static com.galnera.profile.ProfileTestSupport.latestDialog;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.nextStarted;
import static com.galnera.profile.ProfileTestSupport.route;
import static com.galnera.profile.ProfileTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;

import com.galnera.library.view.BeautyTextView;
import com.galnera.profile.activity.FilterActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The option picker (with its gold-only options), the location dialog and the age
 * range picker, as the match filter uses them.
 */
@RunWith(AppTestRunner.class)
public class PickersTest {

    @Test
    public void optionPickerSendsGoldOnlyOptionsToPayment() throws Exception {
        loginAlice();
        FilterActivity activity = start(FilterActivity.class);
        click(activity, R.id.btvDistance);
        DialogFragment distance = dialogFragment(activity, "MustacheDataPickDialog");
        pickOption(distance, "25 miles");
        assertEquals(route("PaymentActivity"), nextStarted(activity));
        // After the gold-only pick, the picker may have been removed or only hidden. The check
        // accepts either state, as long as no dialog is left showing.
        assertFalse(distance.isAdded() && distance.getDialog() != null && distance.getDialog().isShowing());

        // The picker is reopened, and an allowed distance then applies directly. The filter stores
        // the value asserted below, while the row shows the option's label.
        click(activity, R.id.btvDistance);
        pickOption(dialogFragment(activity, "MustacheDataPickDialog"), "10 miles");
        assertEquals("16000", activity.searchFilter.getMaxDistance());
        assertEquals("10 miles", ((BeautyTextView) activity.findViewById(R.id.btvDistance)).getText());
    }

    @Test
    public void multiSelectPickerKeepsItsPicksOnATouchOutside() throws Exception {
        loginAlice();
        FilterActivity activity = start(FilterActivity.class);
        click(activity, R.id.btvSeeking);
        DialogFragment seeking = dialogFragment(activity, "MustacheDataPickDialog");
        pickOption(seeking, "Women");
        Dialog dialog = seeking.getDialog();
        // An ACTION_OUTSIDE touch is sent straight to the dialog. Idling the looper lets any
        // dismissal it posted run before the check, so a dialog that is still showing means the
        // Women pick was kept.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void locationDialogPicksCountryStateAndCity() throws Exception {
        loginAlice();
        FilterActivity activity = start(FilterActivity.class);
        click(activity, R.id.btvRegion);
        // The location dialog is a plain Dialog rather than a tagged fragment, so it is taken as
        // the latest dialog shown.
        Dialog location = latestDialog();
        // The filter has no region yet, so the country list is open at once.
        assertTrue(location.findViewById(R.id.ibDone).isEnabled());
        // Each pickPlace moves the dialog one level down, from country to state to city. Done then
        // stores the country's value in the filter, and the label lists the place from the city up
        // to the country.
        pickPlace(location, "Canada");
        pickPlace(location, "Ontario");
        pickPlace(location, "Toronto");
        click(location.findViewById(R.id.ibDone));
        assertEquals("38", activity.searchFilter.getCountry());
        assertEquals("Toronto, Ontario, Canada", ((BeautyTextView) activity.findViewById(R.id.btvRegion)).getText());
    }

    @Test
    public void agePickerKeepsTheRangeInOrder() throws Exception {
        loginAlice();
        FilterActivity activity = start(FilterActivity.class);
        click(activity, R.id.btvAgeRange);
        Dialog ages = latestDialog();
        // The wheel with the id "month" holds the minimum age here. One increment moves it from 25
        // to 26, and the maximum stays at 40.
        click(ages.findViewById(R.id.month).findViewById(R.id.np__increment));
        click(ages.findViewById(R.id.ibDone));
        // The picker starts at the account's 25-40.
        assertEquals(26, activity.searchFilter.getMinAge());
        assertEquals(40, activity.searchFilter.getMaxAge());
        assertEquals("26-40", ((BeautyTextView) activity.findViewById(R.id.btvAgeRange)).getText());
    }
}
