/*
 * Starts a batch of image compressions and provides the dialog shown when no picked image could be
 * read. processedCount is static state that the batch's CompressResultCollector instances
 * increment, so overlapping batches would mix their counts.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.dialog.TransAlertDialog;

import callback.ResultCallback;

import java.util.ArrayList;

public final class ImagePicker {
    public static int processedCount = 0;

    /**
     * Completion is measured against uris.size(). An empty list starts no compression, so the
     * callback never fires.
     */
    public static void selectImages(ArrayList uris, BaseActivity activity, ResultCallback resultCallback) {
        // This must be reset before any compression starts, since the previous batch leaves it at
        // its final count.
        processedCount = 0;
        ArrayList paths = new ArrayList();
        ArrayList bitmaps = new ArrayList();
        for (int i = 0; i < uris.size(); i++) {
            // Every collector shares the same paths and bitmaps lists, so results build up in the
            // order the callbacks arrive, not in uri order.
            ImageCompressor.compressImage((Uri) uris.get(i), activity, new CompressResultCollector(paths, bitmaps, uris, resultCallback, activity));
        }
    }

    public static void showNotExistDialog(Context context) {
        TransAlertDialog transAlertDialog = new TransAlertDialog(context);
        transAlertDialog.createDialog();
        transAlertDialog.setMessage(UiUtils.getString2(R.string.image_selector_not_exist));
        // The dialog is cancelable, and its single OK button is given no listener.
        transAlertDialog.dialog.setCancelable(true);
        transAlertDialog.singleButton = true;
        transAlertDialog.setPositiveButtonText(UiUtils.getString2(R.string.label_ok), null);
        transAlertDialog.arrangeAndShow();
    }
}
