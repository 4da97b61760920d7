/*
 * Uploads a single image file as the user's main photo through HttpHelper, showing a progress
 * dialog unless silent is set. On success the returned main photo is set on the current user, the
 * user is stored again through App.setUser, and an AvatarUpdateEvent is posted. When the request
 * finishes, the dialog is dismissed and the local file is deleted.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import app.callback.ProgressCallback;
import event.AvatarUpdateEvent;
import org.greenrobot.eventbus.EventBus;

import com.galnera.library.application.App;
import com.galnera.library.bean.AvatarBean;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.LoadingProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PhotoUploader {
    public static void uploadPhoto(Context context, File file, boolean silent) {
        // The dialog is created even in silent mode so that onFinished can dismiss it without
        // checking the flag.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context);
        if (!silent){
            progressDialog.show();
        }
        // The helper takes a list, so the single file is wrapped in one.
        List<File> files = new ArrayList<>();
        files.add(file);
        HttpHelper.upload(new ProgressCallback<AvatarBean>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress is computed only while the dialog is visible; 300 of 1200 bytes gives
                // 25.
                if (!silent){
                    int percent = (int) ((double) current / (double) total * 100);
                    progressDialog.setProgress(percent);
                    Log.e("UploadPhotoUtils","upload_picture_progress" + percent);
                }
            }

            @Override
            public void onFinished() {
                progressDialog.dismiss();
                if(file.delete()){
                    Log.e("UploadPhotoUtils","UploadPhotoUtils avatar delete ok");
                }
            }

            @Override
            public void onSuccess(AvatarBean data) {
                ToastUtils.showToast(10, "Upload Success.");
                UserBean user = App.getCurrentUser();
                // A null current user is left as is and still passed to App.setUser below.
                if (user != null){
                    user.setMainPhoto(data.getMainPhoto());
                }
                App.setUser(user);
                // The false argument is passed through to listeners unchanged.
                EventBus.getDefault().post(new AvatarUpdateEvent(false));
            }

            @Override
            public void onFailure(BaseBean errorBean) {
                ToastUtils.showError(errorBean.errorMsg);
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showNetworkError();
            }
        },AvatarBean.class,"https://www.service.example/server/app/user/mainphoto","file",files,null);
    }
}
