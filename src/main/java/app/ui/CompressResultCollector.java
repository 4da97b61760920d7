/*
 * Collects the result of each compressed image in one ImagePicker.selectImages batch. Each result
 * file is decoded to a Bitmap, and the path and bitmap go into lists that every collector of the
 * batch shares. Each call then increments the static ImagePicker.processedCount. When that count
 * equals the number of source uris, the batch ends: onSuccess runs if any bitmap was kept,
 * otherwise onFailure runs and the not-exist dialog is shown.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnera.library.activity.BaseActivity;

import org.xutils.common.util.IOUtil;
import callback.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public final class CompressResultCollector implements ImageCompressor.FileCallback {

    public final List paths;
    public final List bitmaps;
    public final List sources;
    public final ResultCallback callback;
    public final Context context;

    public CompressResultCollector(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ResultCallback resultCallback, BaseActivity context) {
        this.paths = arrayList;
        this.bitmaps = arrayList2;
        this.sources = arrayList3;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onCompressed(File file) {
        List list = this.paths;
        List list2 = this.bitmaps;
        FileInputStream fileInputStream = null;

        // A null file throws inside this try and is caught, so a failed compression adds nothing
        // to the lists but still reaches the counter below.
        try {
            fileInputStream = new FileInputStream(file.getAbsoluteFile());
            Bitmap decodeStream = BitmapFactory.decodeStream(fileInputStream);
            list.add(file.getAbsoluteFile());
            list2.add(decodeStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(fileInputStream);
        }

        ImagePicker.processedCount++;
        // Example: with three uris, only the call that raises the count to 3 reports to the
        // callback; the earlier two only record.
        if (ImagePicker.processedCount == this.sources.size()) {
            ResultCallback resultCallback = this.callback;
            // A missing callback also takes this branch, so the dialog appears even if bitmaps
            // were collected.
            if (resultCallback == null || this.bitmaps.size() <= 0) {
                if (resultCallback != null) {
                    resultCallback.onFailure();
                }
                ImagePicker.showNotExistDialog(this.context);
            } else {
                resultCallback.onSuccess(this.paths, this.bitmaps);
            }
        }
    }
}
