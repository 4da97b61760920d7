/*
 * Turns picked content into file paths for image compression. copyToCacheFile copies a stream into
 * a new uniquely named .jpg under the cache's temp folder. resolveFilePath maps document, content
 * and file uris to a filesystem path, using queryDataColumn to read a provider's _data column.
 * Failures are logged rather than thrown, and give null, or for a copy the File object even when
 * writing stopped early.
 */
package app.ui;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.galnera.library.activity.BaseActivity;
import com.galnera.library.application.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class FileUtils {
    /**
     * Evaluated when the class loads, so App.app must already be set by then.
     */
    public static final File cacheDir = App.app.getCacheDir();

    public static File copyToCacheFile(FileInputStream fileInputStream) {
        File file = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // A random UUID name keeps repeated copies from overwriting each other. The .jpg
            // suffix is used whatever the content is.
            String fileName = UUID.randomUUID().toString() + ".jpg";
            String dirPath = App.app.getCacheDir() + "/temp/";
            File dir = new File(dirPath);
            // If the folder cannot be created, the FileOutputStream below throws and is logged,
            // and the returned File then names nothing on disk.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dirPath + fileName);
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            // Copies in 1024-byte chunks until read returns -1. Only the count read is written, so
            // the last short chunk adds no stray bytes.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
                bufferedOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                // Closing the buffered wrapper also closes the caller's stream; the direct close
                // handles the case where wrapping never happened.
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The File can be non-null even after a failure, so its presence alone does not prove the
        // copy completed.
        return file;
    }

    /**
     * Returns the _data value of the first matching row. It gives null when there is no cursor, no
     * row, or an exception, and the cursor is closed on every one of these paths.
     */
    public static String queryDataColumn(BaseActivity activity, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no _data column; the catch
                // below turns that into null.
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return path;
            }
            if (cursor == null) {
                return null;
            }

            cursor.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Document uris are handled by provider authority, other content uris go through the resolver,
     * and file uris return their path; any other uri gives null.
     */
    public static String resolveFilePath(BaseActivity activity, Uri uri) {
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The document id has the form volume:path. For example, primary:DCIM/a.jpg
                // becomes the external storage root plus /DCIM/a.jpg. Other volumes fall through
                // to null.
                String[] volumeAndPath = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(volumeAndPath[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + volumeAndPath[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // The document id is parsed as a number and appended to the public downloads
                    // uri; a non-numeric id throws NumberFormatException and gives null.
                    return queryDataColumn(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The media id has the form type:id. For example, image:42 queries the images
                // table for _id 42.
                String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
                String type = typeAndId[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                return queryDataColumn(activity, contentUri, "_id=?", new String[]{typeAndId[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(activity, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
