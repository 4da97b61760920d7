/*
 * Lets the user pick a country, then a state, then a city, with all three levels sharing one
 * ListView. Each show method sets the level field, loads that level's rows into items and points
 * the adapter at them, marking the saved key as selected. Header rows switch levels. Tapping the
 * same header twice in a row hides or shows the list instead of reloading it. Done passes the
 * dialog's location object to the callback, and Back calls onCancel. The views are looked up in
 * onCreate, so no show method may run before the dialog is created.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.adapter.LocationPickerAdapter;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.GeoLocationQuery;

import picker.LocationItemListener;

import org.xutils.common.util.DensityUtil;

import app.dialog.LocationFocusTask;

public class LocationChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * onLocationChosen receives the dialog's own location object when Done is tapped; onCancel is
     * called when Back is tapped.
     */
    public interface LocationCallback {
        void onLocationChosen(LocationBean location);

        void onCancel();
    }

    public final LocationCallback callback;
    /**
     * This holds the result of location.clone(), and it is the object handed to onLocationChosen.
     */
    public final LocationBean location;
    public LocationPickerAdapter adapter;
    public final Context context;
    public GeoLocationQuery locationRepository;

    /**
     * This holds the rows of the level currently loaded; each show method replaces it.
     */
    public AddressItem[] items;

    public final boolean disableDone;

    public TextView backView;
    public TextView doneView;
    public TextView titleView;
    public TextView stateText;
    public TextView cityText;
    public TextView countryText;
    public RelativeLayout stateLayout;
    public RelativeLayout countryLayout;
    public RelativeLayout cityLayout;
    public ListView locationList;
    /**
     * 0 means countries, 1 means states and 2 means cities, as set by showCountries, showStates
     * and showCities.
     */
    public int level = 0;
    /**
     * This is the id of the previous click; onClick compares the next click against it to detect a
     * repeat tap on the same header.
     */
    public int lastClickedId;
    public LocationItemListener listener;

    /**
     * This is read once in onCreate, so it must be set before the dialog is first created for a
     * title to appear.
     */
    public String title;

    public LocationChooseDialog(BaseActivity context, LocationBean location, LocationCallback callback, boolean disableDone) {
        super(context, R.style.LocationDialogStyle);
        this.context = context;
        this.location = location.clone();
        this.disableDone = disableDone;
        this.callback = callback;
        // After the clone, the six country, state and city keys and names are set again from the
        // argument, so they match it whatever clone carries over.
        this.location.setCountry(location.getCountry());
        this.location.setCountry_name(location.getCountry_name());
        this.location.setState(location.getState());
        this.location.setState_name(location.getState_name());
        this.location.setCity(location.getCity());
        this.location.setCity_name(location.getCity_name());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // callback
        listener = new LocationItemListener(this, 1);

        // View
        setContentView(R.layout.dialog_location_choose);
        countryLayout = (RelativeLayout) findViewById(R.id.country_rl);
        stateLayout = (RelativeLayout) findViewById(R.id.state_rl);
        cityLayout = (RelativeLayout) findViewById(R.id.city_rl);
        locationList = (ListView) findViewById(R.id.lv_location);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backView = (TextView) findViewById(R.id.ibBack);
        doneView = (TextView) findViewById(R.id.ibDone);
        countryText = (TextView) findViewById(R.id.country_tv);
        stateText = (TextView) findViewById(R.id.state_tv);
        cityText = (TextView) findViewById(R.id.city_tv);

        // 添加Listener
        cityLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        // 设置标题
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            if (titleView != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        // 设置Dialog
        getWindow().setLayout(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight() * 2 / 3);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        // done按钮状态
        if (disableDone) {
            // This class never enables the button again once it is disabled here.
            doneView.setEnabled(false);
        }

        // repository
        locationRepository = new GeoLocationQuery(context);

        // 适配器
        adapter = new LocationPickerAdapter(context, items, listener, location.getCountry(), location.getCountry_name(), this);
        locationList.setAdapter(adapter);

        // With no saved country name, the list opens on countries at once. Otherwise only the
        // header text is filled, and no list is loaded until a header is tapped.
        if (TextUtils.isEmpty(location.getCountry_name())) {
            showCountries();
        } else {
            countryText.setText(location.getCountry_name());
        }

        if (!TextUtils.isEmpty(location.getState_name())) {
            stateText.setText(location.getState_name());
        }

        if (!TextUtils.isEmpty(location.getCity_name())) {
            cityText.setText(location.getCity_name());
        } else {
            // Without a saved city name, the city header stays hidden until showCities finds
            // cities.
            cityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the cities for the saved state key. On a non-empty result it shows the city header and
     * list and scrolls to the saved city. On a null or empty result it hides both the city header
     * and the list.
     */
    public final void showCities() {
        level = 2;
        items = locationRepository.listCitiesByState(location.getState());

        if (items != null && items.length > 0) {
            cityLayout.setVisibility(View.VISIBLE);
            adapter.items = items;
            adapter.selectedKey = location.getCity();
            adapter.selectedName = location.getCity_name();
            // The adapter's items and selection are replaced first, so the invalidation redraws
            // with the new level's rows.
            adapter.notifyDataSetInvalidated();

            if (!TextUtils.isEmpty(location.getCity())) {
                // position stays 0 when the saved key is not found, so the scroll falls back to the first
                // row. Posting the task delays it until the list has handled the new data.
                int position = 0;
                for (int i = 0; i < items.length; i++) {
                    if (items[i].getKey().equals(location.getCity())) {
                        position = i;
                        break;
                    }
                }
                locationList.post(new LocationFocusTask(this, position));
            }
            locationList.setVisibility(View.VISIBLE);
        } else {
            cityLayout.setVisibility(View.GONE);
            locationList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the country rows from the global_country table, ordered by name. The array is sized
     * to the row count. Its first four slots hold fixed entries, and later rows with those four
     * keys are skipped. The array is therefore filled exactly when the table holds each of the
     * four keys once; for example, 200 rows give 4 fixed entries plus 196 others. If no database
     * opens, items becomes null and the list is hidden.
     */
    public final void showCountries() {
        level = 0;
        SQLiteDatabase db = locationRepository.helper.openDatabase();
        AddressItem[] countries = null;
        Cursor c = db == null ? null : db.rawQuery("select * from global_country  order by name", null);
        if (c != null) {
            countries = new AddressItem[c.getCount()];
            countries[0] = new AddressItem("United States", "231");
            countries[1] = new AddressItem("Canada", "38");
            countries[2] = new AddressItem("United Kingdom", "230");
            countries[3] = new AddressItem("Australia", "13");
            int i = 4;
            int key = c.getColumnIndex("id");
            int value = c.getColumnIndex("name");
            while (c.moveToNext()) {
                if (!"231".equals(c.getString(key)) && !"38".equals(c.getString(key)) && !"230".equals(c.getString(key)) && !"13".equals(c.getString(key))) {
                    AddressItem item = new AddressItem();
                    item.setKey(c.getString(key));
                    item.setValue(c.getString(value));
                    countries[i] = item;
                    i++;
                }
            }
            // The cursor is closed before its database, and the database is closed after each
            // load.
            c.close();
        }
        if (db != null) {
            db.close();
        }
        items = countries;

        if (items != null && items.length > 0) {
            adapter.items = items;
            adapter.selectedKey = location.getCountry();
            adapter.selectedName = location.getCountry_name();
            adapter.notifyDataSetInvalidated();
            if (!TextUtils.isEmpty(location.getCountry())) {
                // If the saved country key is not among the rows, position stays 0 and the list
                // scrolls to the first row.
                int position = 0;
                for (int i = 0; i < items.length; i++) {
                    if (items[i].getKey().equals(location.getCountry())) {
                        position = i;
                        break;
                    }
                }
                locationList.post(new LocationFocusTask(this, position));
            }
            locationList.setVisibility(View.VISIBLE);
        } else {
            locationList.setVisibility(View.GONE);
        }
        // The country level always hides both lower headers, whatever the load returned.
        cityLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
    }

    /**
     * Loads the states for the saved country key and shows the state header only when there are
     * states. The city header is hidden in both cases, so a state must be picked again before
     * cities appear.
     */
    public final void showStates() {
        level = 1;
        items = locationRepository.listStatesByCountry(location.getCountry());

        if (items != null && items.length > 0) {
            adapter.items = items;
            adapter.selectedKey = location.getState();
            adapter.selectedName = location.getState_name();
            adapter.notifyDataSetInvalidated();
            if (!TextUtils.isEmpty(location.getState())) {
                int position = 0;
                for (int i = 0; i < items.length; i++) {
                    if (items[i].getKey().equals(location.getState())) {
                        position = i;
                        break;
                    }
                }
                locationList.post(new LocationFocusTask(this, position));
            }
            locationList.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
        } else {
            stateLayout.setVisibility(View.GONE);
            locationList.setVisibility(View.GONE);
        }
        cityLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        // This is computed before lastClickedId is updated at the end, so it compares against the
        // previous click. For example, tapping the country header twice calls showCountries and
        // then toggleList(0).
        final boolean isDuplicatePress = view.getId() == lastClickedId;
        if (view.getId() == R.id.ibBack) {
            if (callback != null) {
                callback.onCancel();
            }
            // The callback runs before cancel, while the dialog is still showing.
            cancel();
        } else if (view.getId() == R.id.ibDone) {
            if (callback != null) {
                callback.onLocationChosen(location);
            }
            cancel();
        } else if (view.getId() == R.id.country_rl) {
            if (!isDuplicatePress) {
                showCountries();
            } else {
                toggleList(0);
            }
        } else if (view.getId() == R.id.state_rl) {
            if (TextUtils.isEmpty(location.getCountry())) {
                // Returning here skips the lastClickedId update, so the next tap on this header is
                // not treated as a repeat.
                return;
            }
            if (!isDuplicatePress) {
                showStates();
            } else {
                toggleList(1);
            }
        } else if (view.getId() == R.id.city_rl) {
            if (TextUtils.isEmpty(location.getState())) {
                // 当state不合法时，禁止点击city展开
                return;
            }

            if (!isDuplicatePress) {
                showCities();
            } else {
                toggleList(2);
            }
        }
        lastClickedId = view.getId();
    }

    /**
     * If the list is visible, this hides it and shows the state header, plus the city header when
     * a city key is set. If the list is hidden, this shows it and hides the headers below the
     * given level. Level 2 leaves both headers as they are. The parameter hides the field of the
     * same name; callers pass the tapped header's level.
     */
    public final void toggleList(int level) {
        if (locationList.getVisibility() == View.VISIBLE) {
            locationList.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(TextUtils.isEmpty(location.getCity()) ? View.GONE : View.VISIBLE);
        } else {
            locationList.setVisibility(View.VISIBLE);
            if (level == 0) {
                stateLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.GONE);
            } else if (level == 1) {
                cityLayout.setVisibility(View.GONE);
            }
        }
    }
}
