/*
 * Edits the user's saved search filter: it is loaded from UserPrefs, each row's text and switch is
 * filled from it, and tapping a row opens a picker whose listener, given this activity, writes the
 * choice back into searchFilter. Picker preselection lives in the shared BouncedManager singleton,
 * so the saved keys are copied into its filters before any dialog opens. Location mode is one int
 * on the filter, moved between current location, anywhere and a chosen region by the two switch
 * listeners. Save compares the filter's string form with the snapshot taken on load and sends an
 * update through FilterSaveCallback only when they differ.
 */
package com.galnera.profile.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.UserPrefs;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.dialog.LocationChooseDialog;
import com.galnera.library.numberpicker.AgePickerDialog;
import com.galnera.library.numberpicker.MinAndMaxDataPicker;
import com.galnera.library.view.BeautySwitch;
import com.galnera.library.view.BeautyTextView;
import com.galnera.profile.R;

import app.profile.listener.FilterAgeListener;
import presenter.FilterBodyTypeListener;
import app.profile.listener.FilterDistanceListener;
import app.profile.listener.FilterGenderListener;
import presenter.FilterHeightListener;
import app.profile.listener.FilterLocationListener;
import app.profile.listener.FilterReligionListener;
import app.profile.listener.FilterRoleListener;
import app.profile.listener.FilterSaveCallback;
import app.profile.listener.FilterSortListener;

import app.ui.StringUtils;
import app.ui.UiUtils;

import router.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@TransLayout(layoutId = "activity_match_filter")
public class FilterActivity extends TopActivity {

    /**
     * Zero marks an unset age; both min and max must be nonzero for the stored range to be used.
     */
    public static final int DEFAULT_INT = 0;
    @TransView
    private Button btnSearch;
    @TransView
    private BeautyTextView btvAgeRange;

    @TransView
    private BeautyTextView btvRegion;

    @TransView
    private BeautyTextView btvBodyType;

    @TransView
    private BeautyTextView btvDistance;

    @TransView
    private BeautyTextView btvHeight;

    @TransView
    private BeautyTextView btvSeeking;

    @TransView
    private BeautyTextView btvSortby;

    @TransView
    private LinearLayout ll_choose_location;

    @TransView
    private BeautySwitch bs_currentLocation;

    @TransView
    private BeautySwitch bs_photoOnly;

    @TransView
    private BeautySwitch bts_anywhere;

    @TransView
    private BeautyTextView btvReligion;

    @TransView
    private BeautyTextView btvRole;

    /**
     * Working filter loaded in initStatusBar; the click handlers, the switch listeners and the
     * picker listeners all write into this one object, and the save menu compares its toString
     * with originalFilterJson.
     */
    public SearchFilterBean searchFilter;
    /**
     * String form of searchFilter captured right after loading, used by the save menu to decide
     * whether anything needs sending.
     */
    public String originalFilterJson;
    /**
     * Created on the first save that has changes and reused by later saves.
     */
    public FilterSaveCallback saveFilterTask;
    /**
     * Built in initData; initStatusBar calls it whenever the filter holds a country, state or city
     * code, so initData has to run before it.
     */
    public GeoLocationQuery locationResolver;

    public final BouncedManager bouncedManager = BouncedManager.getInstance();
    /**
     * Reused by every region dialog and refilled from searchFilter before each show, so the dialog
     * opens on the current selection.
     */
    public final LocationBean locationBean = new LocationBean();


    @Override
    public boolean shouldFinishOnBack() {
        return true;
    }


    /**
     * Shows the min and max labels looked up by key in the height filter, or No preference when
     * either bound is the "-1" marker.
     */
    public void updateHeightText() {
        if (!"-1".equals(searchFilter.getMinHeight()) && !"-1".equals(searchFilter.getMaxHeight())) {
            String heightMin, heightMax;
            heightMin = bouncedManager.getHeightFilter().getData(searchFilter.getMinHeight());
            heightMax = bouncedManager.getHeightFilter().getData(searchFilter.getMaxHeight());
            btvHeight.showContent(heightMin + " - " + heightMax);
        } else {
            btvHeight.showContent("No preference");
        }
    }

    @OnClickEvent(ids = {"btvSeeking", "btvAgeRange", "btvRegion", "btvReligion", "btvHeight", "btvSortby", "bts_anywhere",
            "bs_currentLocation", "bs_photoOnly", "btvDistance", "btvRole", "btvHeight", "btvBodyType", "bts_anywhere" })
    public void onClickEvent(View clickEventView){
        if (UiUtils.isDoubleClick()) return; // 2次点击问题
        int clickId = clickEventView.getId();
        if (clickId == R.id.btvSeeking) {
            bouncedManager.getFilterGender().showDataPickDialog(getSupportFragmentManager(), R.string.label_seeking_gender, true, new FilterGenderListener(this));
        } else if (clickId == R.id.btvAgeRange) {
            AgePickerDialog agePickerDialog = new AgePickerDialog(activityRef, R.style.AppTheme_MustacheDialog);
            // The saved range seeds the picker only when both ends are set; a saved 25 with a max
            // of 0 opens on both resource default ages instead.
            if (searchFilter.getMinAge() != DEFAULT_INT && searchFilter.getMaxAge() != DEFAULT_INT) {
                agePickerDialog.getAgePicker().setCurrentLowAgeValue(searchFilter.getMinAge());
                agePickerDialog.getAgePicker().setCurrentHighAgeValue(searchFilter.getMaxAge());
            } else {
                agePickerDialog.getAgePicker().setCurrentLowAgeValue(UiUtils.getInteger2(R.integer.default_age_picker_start_age));
                agePickerDialog.getAgePicker().setCurrentHighAgeValue(UiUtils.getInteger2(R.integer.default_age_picker_end_age));
            }
            agePickerDialog.setCenterTilte(R.string.label_age_range);
            agePickerDialog.setonAgeSetListner(new FilterAgeListener(this));
            agePickerDialog.show();
        } else if (clickId == R.id.btvSortby) {
            bouncedManager.getSortby().showDataPickDialog(getSupportFragmentManager(), R.string.label_sortBy, false, new FilterSortListener(this));
        } else if (clickId == R.id.btvRegion) {
            LocationChooseDialog addressPickerDialog;
            // Copies the filter's codes and display names into the shared bean so the location
            // dialog starts from the current region.
            locationBean.setCountry(searchFilter.getCountry());
            locationBean.setCountry_name(searchFilter.getCountryValue());
            locationBean.setState(searchFilter.getState());
            locationBean.setState_name(searchFilter.getStateValue());
            locationBean.setCity(searchFilter.getCity());
            locationBean.setCity_name(searchFilter.getCityValue());
            addressPickerDialog = new LocationChooseDialog(activityRef, locationBean, new FilterLocationListener(this), false);
            addressPickerDialog.show();
        } else if (clickId == R.id.btvHeight) {
            // Height options come as key and label entries; the labels go to the picker, and the
            // keys, kept at the same indices, let FilterHeightListener map picked positions back
            // to stored keys.
            List<Map.Entry<String, String>> heightEntries = bouncedManager.getHeightFilter().getCacheDataList();
            ArrayList<String> heightStrings=new ArrayList<>();
            for (int i=0;i<heightEntries.size();i++) {
                heightStrings.add(heightEntries.get(i).getValue());
            }
            ArrayList<String> delegateList=new ArrayList<>();
            for (int i=0;i<heightEntries.size();i++) {
                delegateList.add(heightEntries.get(i).getKey());
            }
            // indexOf yields -1 when a stored bound is not one of the keys, such as the "-1"
            // no-preference marker; for keys [a, b, c] and a stored min of c, minIndex is 2.
            int minIndex=delegateList.indexOf(searchFilter.getMinHeight());
            int maxIndex=delegateList.indexOf(searchFilter.getMaxHeight());
            MinAndMaxDataPicker dataPickerDialog = MinAndMaxDataPicker.getInstance(heightStrings, minIndex, maxIndex);
            dataPickerDialog.setListener(new FilterHeightListener(this,delegateList));
            dataPickerDialog.show(this.getSupportFragmentManager(), "manager");
        } else if (clickId == R.id.btvRole) {
            bouncedManager.getRoleFilter().showDataPickDialog(getSupportFragmentManager(), R.string.label_role, false, new FilterRoleListener(this));
        } else if (clickId == R.id.btvBodyType) {
            bouncedManager.getBodyTypeFilter().showDataPickDialog(getSupportFragmentManager(), R.string.label_body_type, false, new FilterBodyTypeListener(this));
        } else if (clickId == R.id.bs_photoOnly) {
            // Photo-only toggles only for users whose gold flag is "1"; anyone else is sent to
            // payment and the switch stays as it was. The filter stores "1" when on and an empty
            // string when off.
            if ("1".equals(App.getCurrentUser().getGold())) {
                bs_photoOnly.setChecked(!bs_photoOnly.isChecked());
                searchFilter.setPhotoOnly(bs_photoOnly.isChecked() ? "1" : "");
            } else {
                openPaymentPage();
            }
        } else if (clickId == R.id.btvReligion) {
            bouncedManager.getReligionFilter().showDataPickDialog(getSupportFragmentManager(), R.string.label_religion, false, new FilterReligionListener(this));
        } else if (clickId == R.id.btvDistance) {
            // The distance picker also receives the gold-key list taken from the same distance
            // filter.
            bouncedManager.getDistance().showDataPickDialog(getSupportFragmentManager(), R.string.label_distance, true, false,
                    new FilterDistanceListener(this), bouncedManager.getDistance().milesGoldKeys());
        } else if (clickId == R.id.bs_currentLocation) {
            // Turning the switch off happens at once; turning it on goes through the location
            // permission request first, and onLocationChanged checks it once coordinates arrive.
            if (bs_currentLocation.isChecked()) {
                bs_currentLocation.setChecked(false);
            } else {
                requestLocationPermission();
            }
        } else if (clickId == R.id.bts_anywhere) {
            bts_anywhere.setChecked(!bts_anywhere.isChecked());
        }
    }

    public void openPaymentPage() {
        Router.getInstance().navigate(activityRef, "PaymentActivity", null, -1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the lazily created save callback together with the activity.
        if (saveFilterTask != null) {
            saveFilterTask = null;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The snapshot is taken before any row is filled; the name lookups below write country,
        // state and city labels into the filter after it.
        searchFilter = UserPrefs.getSearchFilter();
        originalFilterJson = searchFilter.toString();

        // Each shared picker's selected key is set here so dialogs opened later start on the saved
        // value; sort is preset only when a sort key is stored.
        if (!TextUtils.isEmpty(searchFilter.getSortBy())) {
            bouncedManager.getSortby().selected = searchFilter.getSortBy();
            btvSortby.showContent(bouncedManager.getSortby().getData(searchFilter.getSortBy()));
        }

        if (searchFilter.getMinAge() != DEFAULT_INT && searchFilter.getMaxAge() != DEFAULT_INT) {
            btvAgeRange.showContent(searchFilter.getMinAge() + "-" + searchFilter.getMaxAge());
        }

        String locationCountryName = "";
        String locationStateName = "";
        String locationCityName = "";

        // Codes are resolved to display names through locationResolver; a code with no match gives
        // an empty name, which is also written back into the filter's value field.
        if (!TextUtils.isEmpty(searchFilter.getCountry())) {
            AddressItem country = locationResolver.findCountry(searchFilter.getCountry());
            locationCountryName = country != null ? country.getValue() : "";
            searchFilter.setCountryValue(locationCountryName);
        }

        if (!TextUtils.isEmpty(searchFilter.getState())) {
            AddressItem state = locationResolver.findState(searchFilter.getState());
            locationStateName = state != null ? state.getValue() : "";
            searchFilter.setStateValue(locationStateName);
        }
        if (!TextUtils.isEmpty(searchFilter.getCity())) {
            AddressItem city = locationResolver.findCity(searchFilter.getCity());
            locationCityName = city != null ? city.getValue() : "";
            searchFilter.setCityValue(locationCityName);
        }
        if (!TextUtils.isEmpty(searchFilter.getGender())) {
            // The stored gender is turned into a key for the picker's preselection and into a
            // display value for the row.
            String genderKey = bouncedManager.getFilterGender().getKeysByTotal(searchFilter.getGender(), 1);
            String genderValue = bouncedManager.getFilterGender().getData(searchFilter.getGender(), 1);
            bouncedManager.getFilterGender().selected = genderKey;
            btvSeeking.showContent(genderValue);

        }
        // These four are preset and shown even when the stored value is empty; what an empty key
        // displays depends on each filter's getData.
        bouncedManager.getDistance().selected = searchFilter.getMaxDistance();
        bouncedManager.getRoleFilter().selected = searchFilter.getRole();
        bouncedManager.getBodyTypeFilter().selected = searchFilter.getBodyType();
        bouncedManager.getReligionFilter().selected = searchFilter.getReligion();


        // Any missing or unresolved part reaches joinAddress as an empty string.
        btvRegion.showContent(StringUtils.joinAddress(locationCountryName, locationStateName, locationCityName));
        btvDistance.showContent(bouncedManager.getDistance().getData(searchFilter.getMaxDistance()));
        btvRole.showContent(bouncedManager.getRoleFilter().getData(searchFilter.getRole()));
        btvBodyType.showContent(bouncedManager.getBodyTypeFilter().getData(searchFilter.getBodyType()));
        btvReligion.showContent(bouncedManager.getReligionFilter().getData(searchFilter.getReligion()));

        bs_photoOnly.setChecked("1".equals(searchFilter.getPhotoOnly()));

        // Mode 1 turns on the current-location switch and mode 2 the anywhere switch; any other
        // value, such as 0, leaves both off.
        if (searchFilter.getUseCurrentLocation() == 1) {
            bs_currentLocation.setChecked(true);
        } else {
            bs_currentLocation.setChecked(false);
        }
        if (searchFilter.getUseCurrentLocation() == 2) {
            bts_anywhere.setChecked(true);
        } else {
            bts_anywhere.setChecked(false);
        }
        updateHeightText();
        // The role row is shown or hidden by the app_need_role boolean resource.
        btvRole.setVisibility(App.app.getResources().getBoolean(R.bool.app_need_role) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Creates the resolver that turns stored country, state and city codes into names.
        locationResolver = new GeoLocationQuery(activityRef);
    }

    @Override
    public void initListeners() {
        bs_currentLocation.setSwitchChangeListener(new BeautySwitch.SwitchChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Current location hides the region row and shows distance, and the reverse when
                // it is off; the mode becomes 1 or 0 to match.
                if (isChecked) {
                    btvRegion.setVisibility(View.GONE);
                    btvDistance.setVisibility(View.VISIBLE);
                    searchFilter.setUseCurrentLocation(1);
                } else {
                    btvRegion.setVisibility(View.VISIBLE);
                    btvDistance.setVisibility(View.GONE);
                    searchFilter.setUseCurrentLocation(0);
                }
            }
        });

        bts_anywhere.setSwitchChangeListener(new BeautySwitch.SwitchChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Anywhere hides the whole location block and sets mode 2; turning it off restores
                // 1 or 0 from the current-location switch, so anywhere off with current location
                // on gives 1.
                if (isChecked) {
                    ll_choose_location.setVisibility(View.GONE);
                    searchFilter.setUseCurrentLocation(2);
                } else {
                    ll_choose_location.setVisibility(View.VISIBLE);
                    if (bs_currentLocation.isChecked()) {
                        searchFilter.setUseCurrentLocation(1);
                    } else {
                        searchFilter.setUseCurrentLocation(0);
                    }
                }
            }
        });

    }

    @Override
    public void initViews() {
        setTitleText(R.string.label_edit_filter);
        setMenuText(R.string.label_save);
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits change searchFilter in place, so any difference in its string form since
                // loading counts as a change, and equal strings close the screen without a
                // request.
                if (searchFilter != null) {
                    if (!searchFilter.toString().equals(originalFilterJson)) { // changed
                        // Created lazily and reused by every later save.
                        if (saveFilterTask == null) {
                            saveFilterTask = new FilterSaveCallback(FilterActivity.this);
                        }
                        saveFilterTask.updateSearchFilter(searchFilter, FilterActivity.this);
                    } else { // no change
                        finish();
                    }
                }
            }
        });
    }



    @Override
    public void onLocationChanged(LocationBean bean) {
        // Stores the new coordinates and checks the current-location switch; the mode value itself
        // is written by the switch listener set in initListeners, not here.
        searchFilter.setGpsLat(bean.getGpsLat());
        searchFilter.setGpsLon(bean.getGpsLon());
        bs_currentLocation.setChecked(true);
        Log.e("gps,", "lat" + bean.getGpsLat() + ", lon" + bean.getGpsLon());

    }

    /**
     * Static accessors that let the picker listeners reach the private rows.
     */
    public static BeautyTextView btvRegion(FilterActivity activity) {
        return activity.btvRegion;
    }

    public static BeautyTextView btvReligion(FilterActivity activity) {
        return activity.btvReligion;
    }

    public static BeautyTextView btvRole(FilterActivity activity) {
        return activity.btvRole;
    }

    public static BeautyTextView btvSeeking(FilterActivity activity) {
        return activity.btvSeeking;
    }

    public static BeautyTextView btvSortby(FilterActivity activity) {
        return activity.btvSortby;
    }

    public static BeautyTextView btvDistance(FilterActivity activity) {
        return activity.btvDistance;
    }

    public static BeautyTextView btvAgeRange(FilterActivity activity) {
        return activity.btvAgeRange;
    }

    public static BeautyTextView btvBodyType(FilterActivity activity) {
        return activity.btvBodyType;
    }
}
