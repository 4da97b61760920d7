/*
 * Runs on a worker thread to reverse-geocode one fix into a LocationBean, then hands the bean to
 * the callback. The coordinates are filled in first. Geocoder addresses then supply the country,
 * state and city names. The owner's GeoLocationQuery turns those names into keys from the
 * global_country and global_state tables. The callback is then posted through App.mainHandler with
 * status 0, even when geocoding throws; in that case the bean holds only what was set before the
 * failure.
 */
package app.location;

import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.galnera.library.application.App;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.GeoLocationQuery;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class GeocodeTask implements Runnable {
    public final Location location;
    public final LocationHelper owner;
    public final LocationHelper.LocationResultCallback callback;

    public GeocodeTask(LocationHelper locationhelper, Location finallocation, LocationHelper.LocationResultCallback locationresultcallback) {
        owner = locationhelper;
        location = finallocation;
        callback = locationresultcallback;
    }

    @Override
    public final void run() {
        // The fixed US locale sets the language of the returned names, which are matched by exact
        // name against global_country and global_state below.
        Geocoder geocoder = new Geocoder(App.app, Locale.US);
        final LocationBean result = new LocationBean();
        Location finallocation = location;
        // Coordinates are stored before any geocoding, so the callback gets them even if the
        // lookup fails or finds nothing.
        result.setGpsLat("" + finallocation.getLatitude());
        result.setGpsLon("" + finallocation.getLongitude());

        try {
            // Asks for at most 10 addresses; a null or empty list skips all name filling and
            // leaves only the coordinates.
            List<Address> list = geocoder.getFromLocation(finallocation.getLatitude(), finallocation.getLongitude(), 10);
            if (list != null && list.size() > 0) {
                Iterator<Address> iterator = list.iterator();

                while (iterator.hasNext()) {
                    Address address = iterator.next();
                    Log.e("Loger", "api定位-" + list.toString());
                    // Country code and name keep the first non-empty value across the addresses,
                    // while state and city below are overwritten by each later non-empty one.
                    if (TextUtils.isEmpty(result.getCountry_short_name()) && !TextUtils.isEmpty(address.getCountryCode())) {
                        result.setCountry_short_name(address.getCountryCode());
                    }

                    if (TextUtils.isEmpty(result.getCountry_name()) && !TextUtils.isEmpty(address.getCountryName())) {
                        result.setCountry_name(address.getCountryName());
                    }

                    // After a miss the country key stays empty, so the table lookup runs again for
                    // each following address until one matches.
                    if (TextUtils.isEmpty(result.getCountry()) && !TextUtils.isEmpty(result.getCountry_name())) {
                        // Look up the country key by its name
                        GeoLocationQuery query = owner.geoDbHelper;
                        String countryName = result.getCountry_name();
                        AddressItem countryItem = null;
                        SQLiteDatabase database = query.helper.openDatabase();
                        // The handle is kept on the query object and closed right after the single
                        // read; if opening returns null, no key is read.
                        query.database = database;
                        if (database != null) {
                            countryItem = GeoLocationQuery.readEntry(database.rawQuery("select * from global_country where name= ?",
                                    new String[]{countryName}));
                            query.database.close();
                        }
                        if (countryItem != null) {
                            result.setCountry(countryItem.getKey());
                        }
                    }

                    if (!TextUtils.isEmpty(address.getAdminArea())) {
                        result.setState(address.getAdminArea());
                        // All three state fields get the admin-area text; only the state field is
                        // later replaced by a table key.
                        result.setState_short_name(address.getAdminArea());
                        result.setState_name(address.getAdminArea());
                    }
                    if (!TextUtils.isEmpty(address.getLocality())) {
                        result.setCity_name(address.getLocality());
                    }
                }

                // Runs once after the loop because the state lookup needs the country key, which
                // is matched against country_id; for addresses with admin areas "X" then "Y", "Y"
                // is looked up.
                if (!TextUtils.isEmpty(result.getCountry()) && !TextUtils.isEmpty(result.getState_name())) {
                    // Look up the state key by its name within the country
                    GeoLocationQuery query = owner.geoDbHelper;
                    String stateName = result.getState_name();
                    String country = result.getCountry();
                    AddressItem stateItem = null;
                    // The trailing null is the cancellation signal of rawQuery.
                    if ((query.database = query.helper.openDatabase()) != null && !TextUtils.isEmpty(stateName) && !TextUtils.isEmpty(country)) {
                        stateItem = GeoLocationQuery.readEntry(query.database.rawQuery("select * from global_state where name= ? and country_id= ?",
                                new String[]{stateName, country}, null));
                        query.database.close();
                    }
                    if (stateItem != null) {
                        result.setState(stateItem.getKey());
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure is only printed, and control falls through to post whatever the bean
            // holds.
            exception.printStackTrace();
        }

        // The callback runs from App.mainHandler rather than on this worker thread.
        App.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onLocationResult(0, result);
            }
        });
    }
}
