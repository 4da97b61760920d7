/*
 * Handles a religion filter pick on FilterActivity, letting only users whose gold flag is "1"
 * change it.
 */
package app.profile.listener;

import com.galnera.library.application.App;
import com.galnera.profile.activity.FilterActivity;

import app.selection.OptionSelectListener;

/**
 * Handle religion option select action.
 */

public final class FilterReligionListener implements OptionSelectListener {
    public final FilterActivity activity;

    public FilterReligionListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {

        // Only gold members may filter by religion; others are sent to payment.
        if ("1".equals(App.getCurrentUser().getGold())) {
            // The value goes to searchFilter and bouncedManager, the label to the row.
            activity.searchFilter.setReligion(value);

            activity.bouncedManager.getReligionFilter().selected = value;
            FilterActivity.btvReligion(activity).showContent(option);
        } else {
            // A null or any other gold value lands here, and nothing in the filter changes.
            activity.openPaymentPage();
        }
    }
}
