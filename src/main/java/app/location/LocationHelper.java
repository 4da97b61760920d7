package app.location;

import android.location.LocationManager;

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
    public o6.a_2 locator;
    // When set, only the raw coordinates are reported, without geocoding.
    public boolean locating;

    public LocationHelper() {
        LocationManager locationManager = (LocationManager) App.app.getSystemService("location");

        // The listener has to exist before the locator is built, because it is handed to the
        // locator builder.
        listener = new LocationStatusListener(this);

        p6.d_2.a_2 builder = new p6.d_2.a_2();
        builder.a = false;

        p6.c_2.a_2 generatorBuilder = new p6.c_2.a_2();
        generatorBuilder.b = true;
        generatorBuilder.c = true;
        generatorBuilder.d = true;
        generatorBuilder.e = true;
        generatorBuilder.f = true;
        generatorBuilder.g = true;
        generatorBuilder.h = 2000;

        builder.c = new p6.c_2(generatorBuilder);

        p6.a_2.a_3 gpsBuilder = new p6.a_2.a_3();
        gpsBuilder.a = 2000;
        gpsBuilder.b = 0;
        gpsBuilder.c = 5;
        gpsBuilder.d = 1000 * 2;
        gpsBuilder.a(2);
        gpsBuilder.a(3);
        if (gpsBuilder.g == null && "".length() > 0) {
            gpsBuilder.g = new t6.a_2();
        }

        builder.d = new p6.a_2(gpsBuilder);

        if (builder.b == null) {
            p6.e_2.a_2 networkBuilder = new p6.e_2.a_2();

            networkBuilder.b = new v6.c_2();

            if (networkBuilder.a == null && "".length() > 0) {
                networkBuilder.a = new t6.a_2();
            }
            if (networkBuilder.b == null) {
                networkBuilder.b = new v6.a_2(p6.b_2.a, networkBuilder.a);
            }

            builder.b = new p6.e_2(networkBuilder);
        }

        p6.d_2 config = new p6.d_2(builder);

        o6.a_2.a_3 builder1 = new o6.a_2.a_3(App.app.getApplicationContext());
        builder1.c = config;
        builder1.b = listener;
        // The listener sets this to null after the first result or error. A null locator marks the
        // request as finished.
        locator = builder1.a();
    }

    public interface LocationResultCallback {
        void onLocationResult(int status, LocationBean bean);
    }
}
