/*
 * Receives the updates that LocationHelper.start registers. It reports either the first fix or a
 * failure, once, through the helper's callback. It then unregisters itself and clears the helper's
 * locator and listener. A null locator is the finished mark, so every later call to
 * onLocationChanged or onLocationFailed does nothing. A fix is reported as bare coordinates when
 * the helper's locating flag is set. Otherwise it is passed to a GeocodeTask on a new thread.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.galnera.library.bean.LocationBean;

public final class LocationStatusListener implements LocationListener {
   public final LocationHelper owner;

   public LocationStatusListener(LocationHelper mInstance) { this.owner = mInstance; }

   @Override
   public final void onStatusChanged(String provider, int status, Bundle extras) { Log.e("Loger", "onStatusChanged=" + provider); }

   public final void onLocationFailed(int error) {
      LocationHelper locationHelper = owner;
      LocationHelper.LocationResultCallback callback = locationHelper.callback;
      // Nothing happens while no callback is set or after a result has already been reported, and
      // updates keep arriving in the first case.
      if (callback != null && locationHelper.locator != null) {
         callback.onLocationResult(error, null);
         LocationManager manager = locationHelper.locator;
         if (manager != null) {
            manager.removeUpdates(this);
            locationHelper.locator = null;
         }

         locationHelper.listener = null;
      }
   }

   @Override
   public final void onLocationChanged(Location location) {
      Location locationfinal= location;
      LocationHelper locationHelper = owner;
      LocationHelper.LocationResultCallback callbackfinal = locationHelper.callback;
      if (callbackfinal != null && locationHelper.locator != null) {
         // A null fix is still a success report, with status 0 and no bean.
         if (locationfinal == null) {
            callbackfinal.onLocationResult(0, null);
         } else {
            // The coordinates-only path calls back at once on the calling thread; the other path
            // calls back later from GeocodeTask.
            if (locationHelper.locating) {
               final LocationBean result = new LocationBean();
               result.setGpsLon("" + locationfinal.getLongitude());
               result.setGpsLat("" + locationfinal.getLatitude());
               locationHelper.callback.onLocationResult(0, result);
            } else {
               (new Thread(new GeocodeTask(locationHelper, locationfinal, callbackfinal))).start();
            }
         }

         // Unregisters after every reported fix, so only the first fix that passes the guard is
         // used.
         LocationManager manager = locationHelper.locator;
         if (manager != null) {
            manager.removeUpdates(this);
            locationHelper.locator = null;
         }

         locationHelper.listener = null;
      }
   }

   @Override
   public final void onProviderDisabled(String provider) { Log.e("Loger", "onProviderDisabled=" + provider); }
   @Override
   public final void onProviderEnabled(String provider) { Log.e("Loger", "onProviderEnabled=" + provider); }
}
