/*
 * Requests only the runtime permissions an activity lacks, and calls back at once when none are
 * missing.
 */
package app.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.galnera.library.activity.BaseActivity;

import java.util.ArrayList;

import callback.PermissionCallback;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public final class PermissionHelper {
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
        // The callback is stored only on a BaseActivity. Other activity types still get the
        // request.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).permissionCallback = permissionCallback;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Every request uses request code 1. When nothing is missing, including an empty
            // array, onGranted runs synchronously and no dialog appears.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        } else {
            permissionCallback.onGranted();
        }
    }
}
