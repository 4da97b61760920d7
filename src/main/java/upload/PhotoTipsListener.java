/*
 * Links the avatar tips to the gallery and to the cropper. onContinue asks the activity for a
 * picture, passing this object as the pick callback. onImagesSelected then sends the first picked
 * picture to uCrop, which uses the theme colors.
 */
package upload;

import android.net.Uri;

import com.galnera.basic.R;
import com.galnera.basic.main.activity.SuperMainActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import app.ui.UiUtils;
import callback.ActionCallback;
import callback.ImagePickCallback;

/**
 * The avatar change of the main screen: after the tips, one picture is picked from the gallery and
 * cropped 4:5; the crop comes back to SuperMainActivity.onActivityResult.
 */
public final class PhotoTipsListener implements ImagePickCallback, ActionCallback {

    public final SuperMainActivity activity;

    public PhotoTipsListener(SuperMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        activity.openGallery2(1, this);
    }

    @Override
    public void onImagesSelected(ArrayList paths) {
        // Nothing happens when no list, or an empty list, comes back.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The raw list is cast to hold Uri values, and only the first one is cropped; any others
        // are ignored.
        Uri sourceUri = (Uri) paths.get(0);
        // The current time in the file name gives each crop its own file in the app's cache, so an
        // earlier crop is not overwritten.
        Uri targetUri = Uri.fromFile(new File(activity.getCacheDir(),
                "AvatarCropImage" + System.currentTimeMillis() + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        int textTheme = R.color.text_theme;
        options.setToolbarColor(UiUtils.getColor(textTheme));
        options.setStatusBarColor(UiUtils.getColor(textTheme));
        int white = R.color.white;
        options.setToolbarWidgetColor(UiUtils.getColor(white));
        options.setActiveControlsWidgetColor(UiUtils.getColor(textTheme));
        options.setRootViewBackgroundColor(UiUtils.getColor(textTheme));
        options.setDimmedLayerColor(UiUtils.getColor(R.color.activity_bg));
        options.setLogoColor(UiUtils.getColor(white));
        // uCrop opens its own screen for the activity, locked to a 4:5 ratio, and writes its
        // result to targetUri.
        UCrop.of(sourceUri, targetUri).withAspectRatio(4f, 5f).withOptions(options).start(activity);
    }
}
