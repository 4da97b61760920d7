package event;

import android.net.Uri;

/**
 * Posted with the output of a finished crop (null when the crop gave none).
 */
public class PhotoCroppedEvent {

    public final Uri uri;

    public PhotoCroppedEvent(Uri uri) {
        this.uri = uri;
    }
}
