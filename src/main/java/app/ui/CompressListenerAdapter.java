package app.ui;

import compress.CompressListener;

/**
 * Keeps the given FileCallback for compression results.
 */
public final class CompressListenerAdapter implements CompressListener {

    public final ImageCompressor.FileCallback listener;

    public CompressListenerAdapter(ImageCompressor.FileCallback fileCallback) {
        this.listener = fileCallback;
    }
}
