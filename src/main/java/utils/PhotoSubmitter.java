package utils;

import android.content.Context;

import com.galnera.library.bean.photoResultBean;
import com.galnera.library.dialog.LoadingProgressDialog;

import app.ui.HttpHelper;
import app.ui.PhotoUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads pictures picked for the user's album (multipart field "file", one part per picture) with
 * an upload progress dialog. The answer's pictures join the user's album (PhotoUploadCallback).
 */
public final class PhotoSubmitter {
    public static final String PICTURE_URL = "https://www.service.example/server/app/user/picture";

    public static void submitPhotos(Context context, List<File> files) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(context);
        dialog.show();
        ArrayList<File> list = new ArrayList<>(files);
        HttpHelper.upload(new PhotoUploadCallback(dialog, list), photoResultBean.class, PICTURE_URL, "file", list, null);
    }
}
