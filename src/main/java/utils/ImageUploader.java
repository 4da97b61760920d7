package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.galnera.library.activity.BaseActivity;
import com.galnera.library.bean.AvatarBean;

import app.callback.ProgressCallback;
import app.ui.HttpHelper;
import app.ui.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a chat picture to the backend (multipart field "file"); the answer's mainPhoto is the
 * picture's address.
 */
public final class ImageUploader {
    public static final String CHAT_IMAGE_URL = "https://www.service.example/server/app/message/image";

    /**
     * Where the camera writes the photo takePhoto asked for.
     */
    public static File photoFile;

    /**
     * Opens the camera; the photo is written to photoFile and the result comes to the activity's
     * onActivityResult with requestCode.
     */
    public static void takePhoto(Activity activity, int requestCode) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is another app, so it gets a content address with write access, not a file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Compresses the picked picture, then uploads it.
     */
    public static void uploadUri(Uri uri, final BaseActivity activity, final ProgressCallback<AvatarBean> callback) {
        ImageCompressor.compressImage(uri, activity, new ImageCompressor.FileCallback() {
            @Override
            public void onCompressed(File file) {
                uploadFile(file, activity, callback);
            }
        });
    }

    public static void uploadFile(File file, BaseActivity activity, ProgressCallback<AvatarBean> callback) {
        List<File> files = new ArrayList<>();
        files.add(file);
        HttpHelper.upload(callback, AvatarBean.class, CHAT_IMAGE_URL, "file", files, null);
    }
}
