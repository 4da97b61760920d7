package callback;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

/**
 * The pictures made ready (compressed into files and decoded) from what the user picked: one, a
 * batch, or none.
 */
public interface ResultCallback {

    void onBitmapLoaded(File file, Bitmap bitmap);

    /**
     * files and bitmaps are index-aligned.
     */
    void onSuccess(List<File> files, List<Bitmap> bitmaps);

    void onFailure();
}
