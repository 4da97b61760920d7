package app.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows an {@link android.graphics.Bitmap} in an {@link android.widget.ImageView}.
 */
public final class BitmapViewTarget extends ImageViewTarget<Bitmap> {

    /**
     * Passes the bitmap straight to the view; null clears the image.
     */
    @Override
    public void setResource(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    protected BitmapViewTarget(ImageView view) {
        super(view);
    }
}
