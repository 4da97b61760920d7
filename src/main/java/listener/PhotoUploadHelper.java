package listener;

import android.graphics.Bitmap;

import com.galnera.library.activity.BaseActivity;

import java.io.File;
import java.util.List;

import app.ui.PhotoUploader;
import callback.ResultCallback;

/**
 * Takes the compressed crop of the main screen and uploads it as the new avatar (user/mainphoto).
 */
public final class PhotoUploadHelper implements ResultCallback {

    public final BaseActivity activity;
    /**
     * What the picture is for; the main screen sets 0, the avatar, before each crop.
     */
    public int requestType;

    public PhotoUploadHelper(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(File file, Bitmap bitmap) {
        PhotoUploader.uploadPhoto(activity, file, false);
    }

    @Override
    public void onSuccess(List<File> files, List<Bitmap> bitmaps) {
        // The avatar is one picture: the first of a batch.
        if (!files.isEmpty()) {
            PhotoUploader.uploadPhoto(activity, files.get(0), false);
        }
    }

    @Override
    public void onFailure() {
    }
}
