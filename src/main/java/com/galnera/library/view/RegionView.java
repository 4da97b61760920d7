/*
 * Lets the user pick a country, then a state, then a city, keeping the picks in a LocationBean and
 * showing them in three text rows. The constructor reads every country from the local SQLite table
 * in name order. A tap on a row builds an Intent carrying a LocationChooseBean, with the current
 * id and the candidate list for that level, and hands it to the registered listener. The chosen
 * result must then be fed back through onChooseResult, which stores it, loads the next level's
 * list, clears the lower levels and hides rows whose list is empty. Levels are coded -1 for
 * country, 1 for state and 2 for city, both in the bean and in startChooseActivity.
 */
package com.galnera.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnera.library.R;
import com.galnera.library.activity.LocationChooseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bean.LocationChooseBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.GeoLocationQuery;

import app.ui.ViewInjector;
import app.ui.UiUtils;
import app.ui.ToastUtils;
import app.ui.StringUtils;

/**
 * 选择国家州城市的控件
 *
 * @ClassName: RegionView
 */
public class RegionView extends LinearLayout {
    @TransView
    private BeautyTextView btvCounty;
    @TransView
    private BeautyTextView btvState;
    @TransView
    private BeautyTextView btvCity;
    public final Context context;
    /**
     * When true, choosing a country opens the state choice and choosing a state opens the city
     * choice, but only when the next list has entries.
     */
    public boolean autoChooseNext;
    public GeoLocationQuery regionDb;
    public LocationBean location;
    /**
     * Filled once in the constructor. The state and city arrays are reloaded from regionDb
     * whenever a parent level changes or a saved location is applied.
     */
    public AddressItem[] countryItems;
    public AddressItem[] stateItems;
    public AddressItem[] cityItems;

    public RegionView(Context context) {
        this(context, null);
    }

    public RegionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be set before initView, which inflates with this field.
        this.context = context;
        initView();
        //获取数据库中的地址信息
        regionDb = new GeoLocationQuery(context);
        location = new LocationBean();
        // openDatabase may yield null. The query is then skipped and countryItems stays null, so
        // the country choice gets a null list.
        SQLiteDatabase db = regionDb.helper.openDatabase();
        Cursor c = db == null ? null : db
                .rawQuery(
                        "select * from global_country  order by name",
                        null);
        if (c != null) {
            // The array is sized from the row count and filled in cursor order, with i as the
            // write position; three rows fill indices 0 to 2.
            countryItems = new AddressItem[c.getCount()];
            // Column positions are looked up once and reused for every row.
            int keyIndex = c.getColumnIndex("id");
            int valueIndex = c.getColumnIndex("name");
            int i = 0;
            while (c.moveToNext()) {
                AddressItem m = new AddressItem();
                m.setKey(c.getString(keyIndex));
                m.setValue(c.getString(valueIndex));
                countryItems[i] = m;
                i++;
            }
            // The cursor is closed before its database so no open cursor outlives the connection.
            c.close();
        }
        if (db != null) {
            db.close();
        }
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_region,
                this);
        // With a root and attach, inflate returns the root, so these params are set on this view
        // itself: full parent width, height wrapping the rows.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ViewInjector.getInstance().inject(this, view);
    }

    /**
     * Any result code other than RESULT_OK is ignored. An OK result must carry the
     * LocationChooseBean under the same extra key that startChooseActivity writes, and its level
     * code picks the branch.
     */
    public final void onChooseResult(int resultcode, Intent data) {
        if (resultcode == Activity.RESULT_OK) {
            LocationChooseBean locationChooseBean = (LocationChooseBean) data.getSerializableExtra("extra_location_choose_bean");
            if (-1 == locationChooseBean.getCurrentLocationType()) {
                //设置国家数据
                location.setCountry(locationChooseBean.getCurrentChooseId());
                location.setCountry_name(locationChooseBean.getCurrentChooseName());
                btvCounty.showContent(locationChooseBean.getCurrentChooseName());
                // The state list is reloaded for the new country, and the city list is dropped
                // because no state is chosen yet.
                AddressItem[] mstateItems = regionDb.listStatesByCountry(location.getCountry());
                stateItems = mstateItems;
                cityItems = null;
                if (mstateItems != null && mstateItems.length > 0) {
                    if (autoChooseNext) {
                        startChooseActivity(1);
                    }
                    btvState.setVisibility(View.VISIBLE);
                    btvCity.setVisibility(View.VISIBLE);
                } else {
                    btvState.setVisibility(View.GONE);
                    btvCity.setVisibility(View.GONE);
                }
                // A new country makes any earlier state and city meaningless, so their ids, names
                // and displayed text are cleared.
                btvState.showContent("");
                btvCity.showContent("");
                location.setState("");
                location.setState_name("");
                location.setCity_name("");
                location.setCity("");
            } else if (1 == locationChooseBean.getCurrentLocationType()) {
                //得到的信息为国家以及州
                location.setState(locationChooseBean.getCurrentChooseId());
                location.setState_name(locationChooseBean.getCurrentChooseName());
                btvState.showContent(locationChooseBean.getCurrentChooseName());
                // Picking a state reloads only the cities. The country fields stay as they are.
                AddressItem[] misCityItems = regionDb.listCitiesByState(location.getState());
                cityItems = misCityItems;
                if (misCityItems != null && misCityItems.length > 0) {
                    btvCity.setVisibility(View.VISIBLE);
                    if (autoChooseNext) {
                        startChooseActivity(2);
                    }
                } else {
                    btvCity.setVisibility(View.GONE);
                }
                // The previous city belongs to another state, so it is cleared.
                btvCity.showContent("");
                location.setCity_name("");
                location.setCity("");
            } else if (2 == locationChooseBean.getCurrentLocationType()) {
                //得到的信息为国家以州以城市
                location.setCity(locationChooseBean.getCurrentChooseId());
                location.setCity_name(locationChooseBean.getCurrentChooseName());
                btvCity.showContent(locationChooseBean.getCurrentChooseName());
            }
        }
    }

    /**
     * 选择地址
     *
     * @param currentLocationType -1: 国家, 1: 州, 2: 城市
     */
    public final void startChooseActivity(int currentLocationType) {
        //传入当前选中的id，用于回显选中的item
        if (chooseLocationListener == null) {
            // Without a listener nothing is built, so the row taps have no effect.
            return;
        }
        // The bean carries the level's current id, so the chosen item can be marked, along with
        // that level's candidates. For example, level 1 sends location.getState() and stateItems.
        // For any level code other than -1, 1 or 2, only the code is set.
        Intent intent = new Intent(context, LocationChooseActivity.class);
        LocationChooseBean locationChooseBean = new LocationChooseBean();
        if (-1 == currentLocationType) {
            locationChooseBean.setCurrentChooseId(location.getCountry());
            locationChooseBean.setMustacheBeans(countryItems);
        } else if (1 == currentLocationType) {
            locationChooseBean.setCurrentChooseId(location.getState());
            locationChooseBean.setMustacheBeans(stateItems);
        } else if (2 == currentLocationType) {
            locationChooseBean.setCurrentChooseId(location.getCity());
            locationChooseBean.setMustacheBeans(cityItems);
        }
        locationChooseBean.setCurrentLocationType(currentLocationType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_location_choose_bean", locationChooseBean);
        intent.putExtras(bundle);
        chooseLocationListener.onLocationChosen(intent);
    }

    /**
     * Copies the saved ids and names, shows them, and builds the GPS address from the three names
     * joined together when a saved coordinate is present. It then reloads the state list when a
     * country id exists and the city list when a state id exists, hiding each row whose list is
     * empty. The city row's visibility is left alone when there is no state id.
     */
    public final void applyLocation(LocationBean oldLoc) {
        location.setCountry(oldLoc.getCountry());
        location.setState(oldLoc.getState());
        location.setState_name(oldLoc.getState_name());
        location.setCountry_name(oldLoc.getCountry_name());
        location.setCity(oldLoc.getCity());
        location.setCity_name(oldLoc.getCity_name());
        btvCounty.showContent(location.getCountry_name());
        btvState.showContent(location.getState_name());
        btvCity.showContent(location.getCity_name());
        if (!TextUtils.isEmpty(oldLoc.getGpsLon())) {
            location.setGpsLat(oldLoc.getGpsLat());
        }
        if (!TextUtils.isEmpty(oldLoc.getGpsLat())) {
            location.setGpsLon(oldLoc.getGpsLon());
        }
        if (!TextUtils.isEmpty(oldLoc.getGpsLon()) || !TextUtils.isEmpty(oldLoc.getGpsLat())) {
            location.setGpsAddress(StringUtils.joinAddress(location.getCountry_name(),
                    location.getState_name(),
                    location.getCity_name()));
        }
        if (!TextUtils.isEmpty(location.getCountry())) {
            AddressItem[] mstateItems = regionDb.listStatesByCountry(location.getCountry());
            stateItems = mstateItems;
            if (mstateItems != null && mstateItems.length > 0) {
                btvState.setVisibility(View.VISIBLE);
            } else {
                btvState.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(location.getState())) {
            AddressItem[] misCityItems = regionDb.listCitiesByState(location.getState());
            cityItems = misCityItems;
            if (misCityItems != null && misCityItems.length > 0) {
                btvCity.setVisibility(View.VISIBLE);
            } else {
                btvCity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the same instance the view keeps updating, not a copy.
     */
    public LocationBean getLocationBean() {
        return location;
    }

    /**
     * Each level can be opened only after its parents have both an id and a name. Otherwise a
     * toast asks for the missing level first. Country always opens.
     */
    @OnClickEvent(ids = {"btvCounty", "btvState", "btvCity"})
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btvCounty) {
            startChooseActivity(-1);
        } else if (id == R.id.btvState) {
            if (TextUtils.isEmpty(location.getCountry_name()) || TextUtils.isEmpty(location.getCountry())) {
                ToastUtils.showToast(UiUtils.getString2(R.string.label_choose_country_first));
                return;
            }
            startChooseActivity(1);
        } else if (id == R.id.btvCity) {
            if (TextUtils.isEmpty(location.getCountry_name()) || TextUtils.isEmpty(location.getCountry())) {
                ToastUtils.showToast(UiUtils.getString2(R.string.label_choose_country_first));
                return;
            }
            if (TextUtils.isEmpty(location.getState()) || TextUtils.isEmpty(location.getState_name())) {
                ToastUtils.showToast(UiUtils.getString2(R.string.label_choose_state_first));
                return;
            }
            startChooseActivity(2);
        }
    }

    /**
     * Set through setPage2ChooseLocationListener. Nothing else assigns it.
     */
    public LocationChooseListener chooseLocationListener;

    public void setPage2ChooseLocationListener(LocationChooseListener listener) {
        this.chooseLocationListener = listener;
    }

    /**
     * Receives the prepared Intent for LocationChooseActivity. The receiver decides how to launch
     * it and must pass the result back to onChooseResult.
     */
    public interface LocationChooseListener {

        void onLocationChosen(Intent intent);
    }
}
