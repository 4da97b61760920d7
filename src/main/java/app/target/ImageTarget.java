package app.target;

import android.graphics.drawable.Drawable;

import app.request.Request;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * A lifecycle interface for receiving size, request and resource callbacks for a given load.
 *
 * @param <H> The resource type.
 */
public interface ImageTarget<H> extends LifecycleListener {

    /**
     * Called with the loaded resource.
     *
     * @param resource the loaded resource.
     */
    void onResourceReady(Object resource);

    /**
     * Called when a load fails.
     *
     * @param errorDrawable A {@link Drawable} to show (which may be null).
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Called when the load starts.
     *
     * @param placeholderDrawable the {@link Drawable} to show (which may be null)
     */
    void onLoadStarted(Drawable placeholderDrawable);

    /**
     * Called when the load is cleared.
     *
     * @param errorDrawable A {@link Drawable} to show (which may be null).
     */
    void onLoadCleared(Drawable errorDrawable);

    /**
     * Reports the size of the target.
     *
     * @param cb The {@link SizeReadyCallback} to notify with width and height.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Removes a previously added {@link SizeReadyCallback}.
     *
     * @param cb An {@link SizeReadyCallback} to remove.
     */
    void removeCallback(SizeReadyCallback cb);


    /**
     * Associates a {@link Request} with the target.
     *
     * @param request The request to associate.
     */
    void setRequest(Request request);

    /**
     * Returns a previously associated {@link Request} with the {@link ImageTarget} or null if none is
     * associated.
     */
    Request getRequest();
}
