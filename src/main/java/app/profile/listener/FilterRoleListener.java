/*
 * Handles a role filter pick on FilterActivity; the pick takes effect only for users whose gold
 * flag equals "1".
 */
package app.profile.listener;

import com.galnera.library.application.App;
import com.galnera.profile.activity.FilterActivity;

import app.selection.OptionSelectListener;

/**
 * Handle role option select action.
 */

public final class FilterRoleListener implements OptionSelectListener {
    public final FilterActivity activity;

    public FilterRoleListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        // Only gold members may filter by role; others are sent to payment.
        if ("1".equals(App.getCurrentUser().getGold())) {
            // searchFilter and bouncedManager both take the value; the row shows the label.
            activity.searchFilter.setRole(value);

            activity.bouncedManager.getRoleFilter().selected = value;
            FilterActivity.btvRole(activity).showContent(option);
        } else {
            // "1".equals is false for a null gold flag, so such users also reach the payment page.
            activity.openPaymentPage();
        }
    }
}
