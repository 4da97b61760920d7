/*
 * Applies an age range chosen in AgePickerDialog to FilterActivity's searchFilter and shows it on
 * the age row; nothing is saved or sent here.
 */
package app.profile.listener;

import com.galnera.library.numberpicker.AgePicker;
import com.galnera.library.numberpicker.AgePickerDialog;
import com.galnera.profile.activity.FilterActivity;

/**
 * Handle age select action.
 */

public final class FilterAgeListener implements AgePickerDialog.onAgeSetListner {
    public final FilterActivity activity;

    public FilterAgeListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onAgeSet(AgePicker view, int minAge, int maxAge) {

        // For minAge 25 and maxAge 40 the row shows "25-40".
        String ageText = minAge + "-" + maxAge;
        FilterActivity.btvAgeRange(activity).showContent(ageText);
        activity.searchFilter.setMaxAge(maxAge);
        activity.searchFilter.setMinAge(minAge);
    }
}
