package app.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A base target for showing resources in {@link android.widget.ImageView}s that starts and
 * stops {@link Animatable} resources.
 *
 * <p>
 * Subclasses need only override {@link #setResource(Object)} to handle placing the resource in
 * the view.
 * </p>
 *
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z>
{

    /**
     * Constructor for a ImageViewTarget.
     *
     * @param view the view to target.
     */
    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Shows the given resource in the view.
     *
     * @param resource The resource to display in the view, or null to clear it.
     */
    public abstract void setResource(Z resource);

    /**
     * The resource is shown before it starts, and any earlier animatable is replaced, so onStart
     * and onStop touch only the current one.
     */
    @Override
    public final void onResourceReady(Object resource) {
        setResource((Z) resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // Clearing the resource first, then setting the placeholder, leaves the placeholder as the
        // visible drawable.
        setResource(null);
        animatable = null;
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        animatable = null;
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // Stops a running animation before the reference is dropped; after that, onStart and
        // onStop do nothing until a new resource arrives.
        super.onLoadFailed(errorDrawable);
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        animatable = null;
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public final void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    /**
     * Set only for Animatable resources and null otherwise, which makes onStart and onStop no-ops.
     */
    public Animatable animatable;

}
