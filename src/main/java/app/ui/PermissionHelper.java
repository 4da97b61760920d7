package app.ui;

import android.app.Activity;

import com.galnera.library.activity.BaseActivity;

import java.util.ArrayList;

import callback.PermissionCallback;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public final class PermissionHelper {
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
        // Stored on the activity so the permission result can reach the callback.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).permissionCallback = permissionCallback;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // Only permissions not yet granted are requested.
        for (String str : permissions) {
            if (ContextCompat.checkSelfPermission(activity, str) != 0) {
                arrayList.add(str);
            }
        }
        if (!arrayList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, (String[]) arrayList.toArray(new String[0]), 1);
        } else {
            // When everything is already held, the callback runs at once and no request is shown.
            permissionCallback.onGranted();
        }
    }
}
