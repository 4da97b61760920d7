package presenter;

import com.galnera.profile.activity.FilterActivity;

import app.selection.OptionSelectListener;

/**
 * Handle body type option select action of the match filter.
 */
public final class FilterBodyTypeListener implements OptionSelectListener {
    public final FilterActivity activity;

    public FilterBodyTypeListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    /**
     * The option value goes into the filter and is marked selected; the label is shown in the row.
     */
    @Override
    public void onOptionSelected(String value, String option, int pos) {
        activity.searchFilter.setBodyType(value);
        activity.bouncedManager.getBodyTypeFilter().selected = value;
        FilterActivity.btvBodyType(activity).showContent(option);
    }
}
