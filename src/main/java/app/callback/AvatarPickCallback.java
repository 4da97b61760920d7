package app.callback;

import android.graphics.Bitmap;

import callbacks.FileResultCallback;

import com.galnera.basic.register.activity.RegisterActivity;
import com.galnera.library.activity.BaseActivity;

import java.io.File;
import java.util.List;

public final class AvatarPickCallback extends FileResultCallback {

    public final RegisterActivity activity;

    public AvatarPickCallback(RegisterActivity activity, BaseActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFileSelected(File file, Bitmap bitmap) {
        activity.registBean.setFile(file);
    }

    @Override
    public final void onFilesSelected(List<File> files, List<Bitmap> bitmaps) {
        // Keeps only the first file and ignores the bitmaps; an empty list throws
        // IndexOutOfBoundsException.
        activity.registBean.setFile(files.get(0));
    }
}
