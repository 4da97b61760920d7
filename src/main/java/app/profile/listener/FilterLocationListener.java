/*
 * Copies a region chosen in LocationChooseDialog into FilterActivity's searchFilter, setting
 * country, state and city codes alongside their names and showing the joined names on the region
 * row.
 */
package app.profile.listener;

import com.galnera.library.bean.LocationBean;
import com.galnera.library.dialog.LocationChooseDialog;
import com.galnera.profile.activity.FilterActivity;

import app.ui.StringUtils;

public final class FilterLocationListener implements LocationChooseDialog.LocationCallback {
    public final FilterActivity activity;

    public FilterLocationListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onLocationChosen(final LocationBean address) {

        // address must not be null, since its getters are read before any field is set.
        FilterActivity.btvRegion(activity).showContent(StringUtils.joinAddress(address.getCountry_name(), address.getState_name(), address.getCity_name()));
        activity.searchFilter.setCountry(address.getCountry());
        activity.searchFilter.setCountryValue(address.getCountry_name());
        activity.searchFilter.setState(address.getState());
        activity.searchFilter.setStateValue(address.getState_name());
        activity.searchFilter.setCity(address.getCity());
        activity.searchFilter.setCityValue(address.getCity_name());
        // Each pick also sets useCurrentLocation to 0, whatever it held before.
        activity.searchFilter.setUseCurrentLocation(0);

    }
}
