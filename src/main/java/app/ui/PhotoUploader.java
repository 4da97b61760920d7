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
    /**
     * The dialog is created even when silent. It is just never shown or updated, and is still
     * dismissed on finish.
     */
    public static void uploadPhoto(Context context, File file, boolean silent) {
        final Context context1 = context;
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context1);
        if (!silent){
            progressDialog.show();
        }
        // Wrapped in a list because the upload call takes a list of files.
        List<File> list = new ArrayList<>();
        list.add(file);
        HttpHelper.upload(new ProgressCallback<AvatarBean>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (!silent){
                    // Gives a whole percentage, e.g. 512 of 2048 bytes gives 25. With 0 of 0, the
                    // NaN casts to 0.
                    int values = (int) ((double) current / (double) total * 100);
                    progressDialog.setProgress(values);
                    Log.e("UploadPhotoUtils","upload_picture_progress" + values);
                }
            }

            @Override
            public void onFinished() {
                progressDialog.dismiss();
                // The local file is removed once the upload finishes. A failed delete is simply
                // not logged.
                if(file.delete()){
                    Log.e("UploadPhotoUtils","UploadPhotoUtils avatar delete ok");
                }
            }

            @Override
            public void onSuccess(AvatarBean data) {
                AvatarBean avatarBean = (AvatarBean) data;
                ToastUtils.showToast(10, "Upload Success.");
                UserBean user = App.getCurrentUser();
                // With no cached user the photo is dropped, but setUser and the event still run.
                if (user != null){
                    user.setMainPhoto(avatarBean.getMainPhoto());
                }
                App.setUser(user);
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
        },AvatarBean.class,"https://www.service.example/server/app/user/mainphoto","file",list,null);
    }
}
