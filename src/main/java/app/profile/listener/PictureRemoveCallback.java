/*
 * When a picture removal succeeds, finds the picture with the returned id in UploadPhotoActivity's
 * list, removes it from the current user's pictures, posts PhotoChangedEvent and dismisses the
 * progress dialog.
 */
package app.profile.listener;

import com.galnera.library.application.App;
import com.galnera.library.bean.PictureBean;
import com.galnera.profile.activity.UploadPhotoActivity;

import app.profile.api.ProfileApi;
import org.greenrobot.eventbus.EventBus;
import event.PhotoChangedEvent;

/**
 * Handle remove picture response.
 */
public final class PictureRemoveCallback extends ProfileApi {

    public final UploadPhotoActivity activity;

    public PictureRemoveCallback(UploadPhotoActivity activity) {

        this.activity = activity;
    }

    @Override public void onRequestDone(String pictureId) {
        // Stops at the first match; with no match nothing is removed or posted, but the dialog is
        // still dismissed.
        for (PictureBean picture : activity.pictures) {
            if (pictureId.equals(picture.getId())) {
                App.getCurrentUser().getPictures().remove(picture);
                EventBus.getDefault().post(new PhotoChangedEvent());
                break;
            }
        }
        activity.dismissProgressDialog();
    }
}
