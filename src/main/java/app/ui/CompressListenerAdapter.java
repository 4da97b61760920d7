/*
 * Bridges Luban's compression listener into ImageCompressor.FileCallback; the start event and the
 * index argument are ignored, so callers receive only the file.
 */
package app.ui;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Hands the compressed file to the given FileCallback, or null when compression failed.
 */
public final class CompressListenerAdapter implements OnCompressListener {

    public final ImageCompressor.FileCallback listener;

    public CompressListenerAdapter(ImageCompressor.FileCallback fileCallback) {
        this.listener = fileCallback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int index, File file) {
        listener.onCompressed(file);
    }

    @Override
    public void onError(int index, Throwable e) {
        e.printStackTrace();
        // The null is how CompressResultCollector learns of a failure, and it still counts that
        // call toward the end of the batch.
        listener.onCompressed(null);
    }
}
