package picker;

import com.galnera.basic.setting.activity.FeedbackActivity;

import app.ui.ImagePicker;

import callback.ActionCallback;

import java.util.ArrayList;

/**
 * Receives the pictures picked in the gallery for the feedback form: shows progress while they are
 * compressed and decoded, and hands them to the form's picture callback.
 */
public final class GalleryPickHandler implements ActionCallback {

    public final FeedbackActivity activity;

    public GalleryPickHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(ArrayList paths) {
        activity.showProgressDialog();
        ImagePicker.selectImages(paths, activity, activity.pictureSelectCallback);
    }
}
