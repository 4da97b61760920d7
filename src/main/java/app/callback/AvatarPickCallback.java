/*
 * Receives the outcome of an image pick and stores the chosen file on the register activity's
 * registration bean. A failure leaves the bean unchanged.
 */
package app.callback;

import android.graphics.Bitmap;

import callback.ResultCallback;

import com.galnera.basic.register.activity.RegisterActivity;
import com.galnera.library.activity.BaseActivity;

import java.io.File;
import java.util.List;

public final class AvatarPickCallback implements ResultCallback {

    public final RegisterActivity activity;
    public final BaseActivity host;
    public int type;
    public boolean multiSelect;

    public AvatarPickCallback(RegisterActivity activity, BaseActivity host) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(File file, Bitmap bitmap) {
        // The bitmap is not kept. Only the file reaches the bean.
        activity.registBean.setFile(file);
    }

    @Override
    public final void onSuccess(List<File> files, List<Bitmap> bitmaps) {
        // Only the first file of a multi-file result is kept. The list must hold at least one
        // entry, or get(0) throws.
        activity.registBean.setFile(files.get(0));
    }

    @Override
    public final void onFailure() {
    }
}
