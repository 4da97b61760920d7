/*
 * Edits gender, age and location, and saves each one by its own single-field request as soon as a
 * value is picked. Taps on the three rows open pickers whose listeners call back into this
 * activity; the single ProfileApi from getCallback reports results with a type string. location is
 * the working copy handed to the chooser, and older holds the last confirmed location.
 * onProfileUpdated commits picked values into the confirmed fields, posts a ProfileUpdatedEvent
 * and saves the user. onUpdateFinished then redraws the rows from those fields and writes them
 * back to user, so if it runs without onProfileUpdated first, the values from before the pick
 * return.
 */
package com.galnera.profile.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.UserPrefs;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.dialog.LocationChooseDialog;
import com.galnera.library.numberpicker.AgeSinglePickerDialog;
import com.galnera.library.view.BeautyTextView;
import com.galnera.profile.R;

import app.profile.api.ProfileApi;
import org.greenrobot.eventbus.EventBus;
import event.ProfileUpdatedEvent;
import app.profile.listener.EditProfileGenderListener;
import app.profile.listener.EditProfileLocationListener;
import app.profile.listener.EditProfileAgeListener;
import app.ui.StringUtils;
import app.ui.UiUtils;

@TransLayout(layoutId = "activity_edit_profile")
public class EditProfileActivity extends TopActivity {

    @TransView
    private BeautyTextView btvAge;

    @TransView
    private BeautyTextView btvOwnGender;

    @TransView
    private BeautyTextView btvLocation;

    public final BouncedManager bouncedManager = BouncedManager.getInstance();
    /**
     * Taken once when the activity is constructed; all later reads and writes go through this
     * reference.
     */
    public final UserBean user = App.getCurrentUser();


    /**
     * gender, genderValue and age hold the last confirmed code, display text and age;
     * onUpdateFinished shows and restores from them.
     */
    public String gender;
    public String genderValue;
    public int    age;
    /**
     * location is what the chooser dialog receives; older is updated from it only in
     * onProfileUpdated.
     */
    public final LocationBean location   = new LocationBean();
    public final LocationBean older = new LocationBean();

    public GeoLocationQuery bouncedAdapter;

    /**
     * Shows the new age and stores it on user at once, then sends a UserBean holding just the age
     * with type "editAgeType", so the callback knows which field to commit.
     */
    public static void onAgeSelected(EditProfileActivity activity, int age) {
        activity.btvAge.showContent("" + age);
        activity.user.setAge(age);
        UserBean userBean = new UserBean();
        userBean.setAge(age);
        activity.getCallback().updateProfile(userBean, "editAgeType");
    }

    @OnClickEvent(ids = {"btvOwnGender", "btvAge", "btvLocation"})
    public void OnClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        final int id = view.getId();
        if (id == R.id.btvOwnGender) {
            bouncedManager.getGender().showDataPickDialog(getSupportFragmentManager(), R.string.label_own_gender, false, new EditProfileGenderListener(this));
        }
        else if (id == R.id.btvAge) {
            AgeSinglePickerDialog datePickerDialog = new AgeSinglePickerDialog();
            // The age dialog opens on the user's current age.
            datePickerDialog.setCurrentAge(user.getAge());
            datePickerDialog.setmListener(new EditProfileAgeListener(this));
            datePickerDialog.show(getSupportFragmentManager(), "AgeSingleDialog");
        }
        else if (id == R.id.btvLocation) {
            // Passes the working location bean, not older.
            LocationChooseDialog editLocationDialog = new LocationChooseDialog(activityRef, location, new EditProfileLocationListener(this), true);
            editLocationDialog.show();
        }
    }

    @Override
    public final void initData() {
        bouncedAdapter = new GeoLocationQuery(activityRef);
        // An age of 0 counts as unset, so the row stays empty and the age field keeps 0.
        if (user.getAge() != 0) {
            btvAge.showContent(user.getAge() + "");
            age = user.getAge();
        }
        if (!TextUtils.isEmpty(user.getGender())) {
            String genderStr = bouncedManager.getGender().getData(user.getGender());
            btvOwnGender.showContent(genderStr);
            // Preselects the stored gender code in the shared picker.
            bouncedManager.getGender().selected = user.getGender();
            gender = user.getGender();
            genderValue = genderStr;
        }
        // Names default to empty strings, so an unset code, or one that lookup does not find,
        // gives an empty part in the joined address.
        String countryStr = "";
        String stateStr = "";
        String cityStr = "";
        if (!TextUtils.isEmpty(user.getCountry())) {
            AddressItem countryItem = bouncedAdapter.findCountry(user.getCountry());
            if (countryItem != null) countryStr = countryItem.getValue();
        }
        if (!TextUtils.isEmpty(user.getState())) {
            AddressItem stateItem = bouncedAdapter.findState(user.getState());
            if (stateItem != null) stateStr = stateItem.getValue();
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            AddressItem cityItem = bouncedAdapter.findCity(user.getCity());
            if (cityItem != null) cityStr = cityItem.getValue();
        }
        // location and older start identical; their codes come from user even when the name lookup
        // failed.
        location.setCountry(user.getCountry());
        location.setState(user.getState());
        location.setCity(user.getCity());
        location.setCountry_name(countryStr);
        location.setState_name(stateStr);
        location.setCity_name(cityStr);
        older.setCountry(user.getCountry());
        older.setState(user.getState());
        older.setCity(user.getCity());
        older.setCountry_name(countryStr);
        older.setState_name(stateStr);
        older.setCity_name(cityStr);
        btvLocation.showContent(StringUtils.joinAddress(countryStr, stateStr, cityStr));
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_edit_profile);
    }

    @Override
    public final void initListeners() {
        // The first call creates the callback, and its listener is pointed at this activity.
        getCallback().listener = this;
    }

    public ProfileApi callback;

    /**
     * Lazily builds one ProfileApi that commits values in onProfileUpdated and redraws in
     * onUpdateFinished, both chosen by type; onDestroy drops it, so a later call builds a new one.
     */
    public final ProfileApi getCallback() {
        if (callback == null) {
            callback = new ProfileApi() {
                @Override
                public final void onProfileUpdated(String type) {
                    // Commit step: copies the edited value into the confirmed fields, gender and
                    // genderValue from user, age from user, or older from location.
                    switch (type) {
                        case "editGenderType":
                            gender = user.getGender();
                            genderValue = user.getGenderValue();
                            break;
                        case "editAgeType":
                            age = user.getAge();
                            break;
                        case "editLocationType":
                            String country = location.getCountry();
                            older.setCountry(country);
                            older.setState(location.getState());
                            older.setCity(location.getCity());
                            older.setCity_name(location.getCity_name());
                            older.setState_name(location.getState_name());
                            older.setCountry_name(location.getCountry_name());
                            break;
                        default:
                            break;
                    }
                    // Posted and saved for every type, including unknown ones.
                    EventBus.getDefault().post(new ProfileUpdatedEvent());
                    UserPrefs.saveUser(App.getCurrentUser());
                }

                @Override
                public final void onUpdateFinished(String type) {
                    // Redraw step: shows the confirmed fields and writes them to user. For
                    // example, with 30 confirmed, the user picks 31 and onProfileUpdated does not
                    // run; age stays 30, the row shows 30, and user.setAge(30) replaces the 31 set
                    // in onAgeSelected.
                    switch (type) {
                        case "editGenderType":
                            btvOwnGender.showContent(genderValue);
                            // Chained assignment: sets the picker's selected code to gender and
                            // also keeps it in genderStr.
                            String genderStr = bouncedManager.getGender().selected = gender;
                            user.setGender(genderStr);
                            user.setGenderValue(genderValue);
                            break;
                        case "editAgeType":
                            btvAge.showContent(age + "");
                            user.setAge(age);
                            break;
                        case "editLocationType":
                            // Location also copies older back into the working bean, so the next
                            // chooser opens on the confirmed place.
                            user.setCountry(older.getCountry());
                            user.setState(older.getState());
                            user.setCity(older.getCity());
                            String cf = older.getCountry();
                            location.setCountry(cf);
                            location.setState(older.getState());
                            location.setCity(older.getCity());
                            location.setCity_name(older.getCity_name());
                            location.setState_name(older.getState_name());
                            location.setCountry_name(older.getCountry_name());
                            btvLocation.showContent(StringUtils.joinAddress(older.getCountry_name(), older.getState_name(), older.getCity_name()));
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        return callback;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the callback; getCallback builds a new one if it is called again.
        callback = null;
    }

    /**
     * Static accessors that let the picker listeners reach the private rows.
     */
    public static BeautyTextView genderView(EditProfileActivity activity) {
        return activity.btvOwnGender;
    }

    public static BeautyTextView locationView(EditProfileActivity activity) {
        return activity.btvLocation;
    }
}
