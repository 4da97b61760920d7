package presenter;

import com.galnera.library.numberpicker.MinAndMaxDataPicker;
import com.galnera.profile.activity.FilterActivity;

import java.util.ArrayList;

/**
 * Handle the height range picked in the match filter: the picked indices are turned back into the
 * height keys (same order as the labels the picker showed) and stored as the filter's bounds.
 */
public final class FilterHeightListener implements MinAndMaxDataPicker.OnDataPickedListener {
    public final FilterActivity activity;
    public final ArrayList<String> keys;

    public FilterHeightListener(FilterActivity activity, ArrayList<String> keys) {
        this.activity = activity;
        this.keys = keys;
    }

    @Override
    public void onDataPicked(int minIndex, int maxIndex) {
        activity.searchFilter.setMinHeight(keys.get(minIndex));
        activity.searchFilter.setMaxHeight(keys.get(maxIndex));
        activity.updateHeightText();
    }
}
