/*
 * Applies a location picked in LocationChooseDialog on EditProfileActivity: the joined country,
 * state and city names are shown, the activity's location keeps codes and names, activity.user
 * keeps the codes, and a request tagged "editLocationType" sends the codes.
 */
package app.profile.listener;

import com.galnera.library.bean.LocationBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.LocationChooseDialog;
import com.galnera.profile.activity.EditProfileActivity;

import app.ui.StringUtils;

/**
 * Handle location update.
 */

public final class EditProfileLocationListener implements LocationChooseDialog.LocationCallback {
    public final EditProfileActivity activity;

    public EditProfileLocationListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onLocationChosen(final LocationBean address) {
        // address must not be null; its getters are called here before anything is stored.
        EditProfileActivity.locationView(activity).showContent(StringUtils.joinAddress(address.getCountry_name(), address.getState_name(), address.getCity_name()));

        activity.location.setCountry(address.getCountry());
        activity.location.setState(address.getState());
        activity.location.setCity(address.getCity());
        activity.location.setCountry_name(address.getCountry_name());
        activity.location.setState_name(address.getState_name());
        activity.location.setCity_name(address.getCity_name());

        // The user gets only the codes; the names live on activity.location.
        activity.user.setCountry(address.getCountry());
        activity.user.setState(address.getState());
        activity.user.setCity(address.getCity());

        // The request bean carries the three codes and no names.
        UserBean userBean = new UserBean();
        userBean.setCountry(address.getCountry());
        userBean.setState(address.getState());
        userBean.setCity(address.getCity());
        activity.getCallback().updateProfile(userBean, "editLocationType");
    }
}
