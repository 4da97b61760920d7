package app.util3;

import android.adservices.measurement.DeletionRequest;

/**
 * DeletionRequest is a platform ad services class that older Android API levels lack.
 */
public final class DeletionRequestHelper {
    // Only constructs a DeletionRequest.Builder; the result is discarded.
    public static void newDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }
}
