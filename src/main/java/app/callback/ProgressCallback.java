package app.callback;

/**
 * A request callback that also hears the upload's progress.
 */
public interface ProgressCallback<T extends java.io.Serializable> extends RequestCallback<T> {

    default void onLoading(long total, long current, boolean isUploading) {
    }
}
