package presenter;

import com.galnera.profile.activity.UploadPhotoActivity;

/**
 * Holds the photo screen it serves; the screen sets view again each time it sets up its menu and
 * drops the presenter when destroyed.
 */
public final class PhotoPresenter {
    public UploadPhotoActivity view;

    public PhotoPresenter(UploadPhotoActivity view) {
        this.view = view;
    }
}
