/*
 * Records a distance pick on FilterActivity: bouncedManager's distance entry and searchFilter's
 * maxDistance get the value, while the row shows the label.
 */
package app.profile.listener;

import com.galnera.profile.activity.FilterActivity;

import app.selection.OptionSelectListener;

/**
 * Handle distance option select action.
 */

public final class FilterDistanceListener implements OptionSelectListener {
    public final FilterActivity activity;

    public FilterDistanceListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        activity.bouncedManager.getDistance().selected = value;
        FilterActivity.btvDistance(activity).showContent(option);
        // The value string is stored as given; nothing is parsed or sent here.
        activity.searchFilter.setMaxDistance(value);
    }
}
