/*
 * Records a sort-order pick on FilterActivity: searchFilter's sortBy and bouncedManager's sort
 * entry get the value, and the sort row shows the label.
 */
package app.profile.listener;

import com.galnera.profile.activity.FilterActivity;

import app.selection.OptionSelectListener;

/**
 * Handle sort options select action.
 */

public final class FilterSortListener implements OptionSelectListener {
    public final FilterActivity activity;

    public FilterSortListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        // Nothing is saved or sent here; only local filter state changes.
        activity.searchFilter.setSortBy(value);

        activity.bouncedManager.getSortby().selected = value;
        FilterActivity.btvSortby(activity).showContent(option);
    }
}
