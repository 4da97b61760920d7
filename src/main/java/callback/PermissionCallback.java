package callback;

/**
 * The answer to a runtime permission request.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();

    default void onComplete() {
    }

    default void onNeverAskAgain() {
    }
}
