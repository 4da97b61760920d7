/*
 * Receives the picker's selected media and hands them to an ActionCallback as Uris. Each item's
 * available path becomes a FileProvider content Uri on API 24 and above, or a file Uri below that.
 */
package com.galnera.library.activity;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import callback.ActionCallback;

import com.galnera.library.application.App;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.ui.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class MediaResultListener implements OnResultCallbackListener<LocalMedia> {

    public final ActionCallback callback;

    public MediaResultListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        // An empty selection never reaches the callback.
        if (!result.isEmpty()) {
            ArrayList photoList = new ArrayList();
            Iterator<LocalMedia> iterator = result.iterator();
            while (iterator.hasNext()) {
                LocalMedia next = iterator.next();
                String mToPath = next.getAvailablePath();
                try {
                    File file = new File(mToPath);
                    File cacheDir = FileUtils.cacheDir;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority is the package name plus ".fileProvider", which has to
                        // match the provider declared for the app.
                        photoList.add(FileProvider.getUriForFile(App.appContext, App.app.getPackageName() + ".fileProvider", file));
                    } else {
                        photoList.add(Uri.fromFile(file));
                    }
                } catch (Exception e) {
                    // A failing item is printed and skipped, so the list handed on can be shorter
                    // than the selection.
                    e.printStackTrace();
                }
            }
            callback.onImagesSelected(photoList);
        }
    }
}
