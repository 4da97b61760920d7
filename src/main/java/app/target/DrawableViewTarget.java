/*
 * Displays loaded Drawables by setting them as the ImageView's drawable.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows an {@link android.graphics.drawable.Drawable} in an {@link android.widget.ImageView}.
 */
public final class DrawableViewTarget extends ImageViewTarget<Drawable> {

    @Override
    public void setResource(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /**
     * Protected in a final class, so only same-package code can construct it.
     */
    protected DrawableViewTarget(ImageView view) {
        super(view);
    }
}
