/*
 * Base image target that reports a fixed Integer.MIN_VALUE width and height at once and stores its
 * Request. The lifecycle and load start/clear hooks are final no-ops, leaving onResourceReady and
 * onLoadFailed to subclasses.
 */
package app.target;

import android.graphics.drawable.Drawable;

import app.request.Request;
import app.util.Objects;

public abstract class BaseTarget<Z> implements ImageTarget<Z> {
    public final int width;
    public final int height;
    public Request request;

    /**
     * Constructor for a Target that asks for the original size ({@link Integer#MIN_VALUE}).
     */
    public BaseTarget() {
        // The check runs on constants, so every instance gets the same result; if it fails,
        // construction throws.
        if (!Objects.validDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: -2147483648 and height: -2147483648");
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // The size is delivered synchronously from the fields and the callback is not kept, which
        // is why removeCallback has nothing to remove.
        cb.onSizeReady(width, height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {}

    @Override
    public final void onLoadStarted(Drawable placeholder) {}

    @Override
    public final void onLoadCleared(Drawable placeholder) {}

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}

    @Override
    public final void onDestroy() {}
}
