/*
 * Records the seeking-gender pick on FilterActivity's searchFilter, bouncedManager entry and
 * seeking row.
 */
package app.profile.listener;

import com.galnera.profile.activity.FilterActivity;

import app.selection.OptionSelectListener;

/**
 * Handle seeking gender options select actions.
 */

public final class FilterGenderListener implements OptionSelectListener {
    public final FilterActivity activity;

    public FilterGenderListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {

        // The filter stores the option's position, not its value: pos 1 becomes "1", while
        // bouncedManager below gets the value.
        activity.searchFilter.setGender("" + pos);

        activity.bouncedManager.getFilterGender().selected = value;

        FilterActivity.btvSeeking(activity).showContent(option);
    }
}
