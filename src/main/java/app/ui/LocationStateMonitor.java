/*
 * Watches location provider changes through a broadcast receiver that the constructor registers on
 * the given context. Each PROVIDERS_CHANGED broadcast checks the GPS and network providers. The
 * listener, which must be a RegisterFragmentPageTwo, is asked to request a location only on the
 * first broadcast it sees, and only if a provider is on at that moment.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.util.Log;

import com.galnera.basic.register.fragment.RegisterFragmentPageTwo;

public final class LocationStateMonitor {
    public Context context;
    public final ProvidersListener listener;
    public ProvidersReceiver receiver;

    public final class ProvidersReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LocationStateMonitor locationStateMonitor = LocationStateMonitor.this;
            // matches treats the action as a regular expression; the constant's text matches
            // itself, so an equal action passes.
            if (action.matches(LocationManager.PROVIDERS_CHANGED_ACTION) && locationStateMonitor.listener != null) {
                LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean locationEnabled = false;
                // Only GPS and network count here; the fused provider is not checked.
                if (gpsEnabled || networkEnabled) {
                    locationEnabled = true;
                }
                // The listener interface declares no methods, so the concrete fragment is reached
                // by casting, and any other ProvidersListener throws ClassCastException.
                RegisterFragmentPageTwo fragment = (RegisterFragmentPageTwo) locationStateMonitor.listener;

                Log.e("gps", locationEnabled + ",");
                if (!fragment.gpsStateReceived && locationEnabled) {
                    fragment.requestLocation();
                }
                // The flag is set after every broadcast, so turning location on later does not
                // trigger another request once the first broadcast has been seen.
                fragment.gpsStateReceived = true;
            }
        }
    }

    public interface ProvidersListener {
    }

    public LocationStateMonitor(Context context, ProvidersListener providersListener) {
        this.context = context;
        this.listener = providersListener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        this.receiver = new ProvidersReceiver();
        // Without a Handler argument, onReceive runs on the main thread.
        this.context.registerReceiver(this.receiver, intentFilter);
    }
}
