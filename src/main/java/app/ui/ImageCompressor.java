/*
 * Turns a picked uri into a local file and hands it to Luban, whose outcome reaches FileCallback
 * through CompressListenerAdapter. An unresolved path, or any exception before launch, reports
 * null to the same callback. That way collectors also count inputs that fail.
 */
package app.ui;

import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;

import top.zibin.luban.Luban;

import java.io.File;
import java.io.FileInputStream;

public final class ImageCompressor {
    public static void compressImage(Uri uri, BaseActivity activity, FileCallback fileCallback) {
        try {
            // scoped storage: copy the content into the cache before resolving a path
            if (Build.VERSION.SDK_INT >= 29) {
                // Opening an unreadable uri throws here, and the outer catch then reports null.
                ParcelFileDescriptor openFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
                if (openFileDescriptor != null) {
                    try (FileInputStream in = new ParcelFileDescriptor.AutoCloseInputStream(openFileDescriptor)) {
                        // The copy becomes a file uri, which resolveFilePath turns back into its
                        // plain path.
                        uri = Uri.fromFile(FileUtils.copyToCacheFile(in));
                    }
                }
            }
            // Below API 29 the original uri is resolved directly.
            String path = FileUtils.resolveFilePath(activity, uri);
            if (TextUtils.isEmpty(path)) {
                fileCallback.onCompressed(null);
                return;
            } else {
                File file = new File(path);
                Luban.Builder builder = Luban.with(activity);
                builder.load(file);
                // The shrinker's size limit (in KB) comes from a resource integer.
                builder.ignoreBy(UiUtils.getInteger2(R.integer.luban_picture_max_size));
                // GIFs (and empty paths) are passed on as they are.
                builder.filter(p -> !(TextUtils.isEmpty(p) || p.toLowerCase().endsWith(".gif")));
                builder.setCompressListener(new CompressListenerAdapter(fileCallback));
                builder.launch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileCallback.onCompressed(null);
        }
    }

    /**
     * Receives the compressed file, or null when any step failed.
     */
    public interface FileCallback {
        void onCompressed(File file);
    }
}
