package app.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.galnera.library.application.App;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bounced.GeoLocationQuery;

public final class LocationHelper {
    /**
     * Also used by GeocodeTask from a background thread.
     */
    public final GeoLocationQuery geoDbHelper = new GeoLocationQuery(App.appContext);
    public LocationResultCallback callback;
    public LocationStatusListener listener;
    public LocationManager locator;
    // When set, only the raw coordinates are reported, without geocoding.
    public boolean locating;

    public LocationHelper() {
        LocationManager locationManager = (LocationManager) App.app.getSystemService(Context.LOCATION_SERVICE);

        // The listener has to exist before the locator is used, because the locator reports to it.
        listener = new LocationStatusListener(this);
        // A null locator marks the request as finished.
        locator = locationManager;
    }

    /**
     * Asks the GPS and network providers that are on for fixes every 2 s; the listener reports
     * the first one. With neither on, the request fails at once.
     */
    public void start() {
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locator.isProviderEnabled(provider)) {
                locator.requestLocationUpdates(provider, 2000, 0, listener, Looper.getMainLooper());
                requested = true;
            }
        }
        if (!requested) {
            listener.onLocationFailed(PROVIDER_UNAVAILABLE);
        }
    }

    public static final int PROVIDER_UNAVAILABLE = 2;

    public interface LocationResultCallback {
        void onLocationResult(int status, LocationBean bean);
    }
}
