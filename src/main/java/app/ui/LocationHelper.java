/*
 * Checks whether device location is on and offers a dialog that sends the user to the system
 * settings to turn it on. isLocationEnabled treats any one of the GPS, network or fused providers
 * as enough. In the dialog, OK opens location settings and falls back to the general settings
 * screen, while Cancel runs the caller's runnable. That runnable is therefore the only signal that
 * the user declined.
 */
package app.ui;

import com.galnera.library.R;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.galnera.library.application.App;
import com.galnera.library.dialog.TransAlertDialog;

public final class LocationHelper {

    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) App.app.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // LocationManager.FUSED_PROVIDER is defined from API level 31.
        boolean isFusedEnabled = locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER);
        return isGPSEnabled || isNetworkEnabled || isFusedEnabled;
    }

    public static void showLocationDialog(final Context context, final Runnable runnable) {
        TransAlertDialog transAlertDialog = new TransAlertDialog(context);
        transAlertDialog.createDialog();
        transAlertDialog.setMessage(UiUtils.getString2(R.string.location_open_gps_tips));
        // Touching outside does not dismiss the dialog, which steers the user to one of the two
        // buttons.
        transAlertDialog.dialog.setCanceledOnTouchOutside(false);
        transAlertDialog.setPositiveButton(R.string.label_ok, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK is needed when the context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // fall back to the general settings screen
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        transAlertDialog.setNegativeButton(R.string.label_cancel, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only Cancel runs the runnable; OK never calls it.
                runnable.run();
            }
        });
        transAlertDialog.arrangeAndShow();
    }
}
