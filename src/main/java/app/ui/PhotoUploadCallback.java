/*
 * Receives progress and results for a photo upload. While bytes go out it updates the percentage
 * shown in the loading dialog. When the call finishes it closes the dialog and deletes the local
 * files that were sent. On success the returned pictures are appended to the current user's
 * picture list and a PhotoChangedEvent is posted so listeners can refresh. Failures and network
 * errors show toasts.
 */
package app.ui;

import android.util.Log;

import app.callback.ProgressCallback;
import event.PhotoChangedEvent;
import org.greenrobot.eventbus.EventBus;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.photoResultBean;
import com.galnera.library.dialog.LoadingProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PhotoUploadCallback implements ProgressCallback<photoResultBean> {

    public final LoadingProgressDialog dialog;
    public final List files;

    public PhotoUploadCallback(LoadingProgressDialog dialog, ArrayList files) {
        this.dialog = dialog;
        this.files = files;
    }

    @Override
    public void onFinished() {
        dialog.dismiss();
        // The list is raw, so each element is cast to File; a non-File entry would throw
        // ClassCastException.
        for (Object f : this.files) {
            File file = (File) f;
            if (file.delete()) {
                Log.e("UploadPhotoUtils", "UploadPhotoUtils file delete ok");
            }
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The percentage is truncated, so 512 of 2048 bytes gives 25.
        int values = (int) ((double) current / (double) total * 100);
        dialog.setProgress(values);
        Log.e("UploadPhotoUtils", "upload_picture_progress" + values);
    }

    @Override
    public void onSuccess(photoResultBean data) {
        photoResultBean userPictures = (photoResultBean) data;
        // When the response or its picture list is null, nothing is added and no event is posted.
        if (userPictures != null && userPictures.getUserPictures() != null) {
            App.getCurrentUser().getPictures().addAll(userPictures.getUserPictures());
            EventBus.getDefault().post(new PhotoChangedEvent());
        }
    }

    @Override
    public void onFailure(BaseBean errorBean) {
        ToastUtils.showError(errorBean.errorMsg);
    }

    @Override
    public void onError(Throwable ex) {
        ToastUtils.showNetworkError();
    }
}
