/*
 * Opens a read-only SQLite handle on a geographic names database bundled as a raw resource. On
 * first use the resource is copied into the app's files directory, under a class-level lock and a
 * static flag, so later calls only open the copied file. Any failure gives a null return, not an
 * exception.
 */
package com.galnera.library.bounced;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galnera.library.R;
import com.galnera.library.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库帮助类
 */

public final class GeoDatabaseHelper {

    public final Context context;
    /**
     * Static, so it is shared by every helper instance. It is set once the file is known to exist,
     * whether copied now or found from an earlier run.
     */
    public static boolean assetCopied = false;

    public GeoDatabaseHelper(Context context) {
        this.context = context;
    }

    public SQLiteDatabase openDatabase() {
        // Built from the application context, not the passed one, so every instance uses the same
        // file.
        String dbPath = App.app.getApplicationContext().getFilesDir().getAbsolutePath() + "/trans3app.sqlite";
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        SQLiteDatabase db = null;
        try {
            if (!assetCopied) {
                synchronized (GeoDatabaseHelper.class) {
                    // Checked again inside the lock because another thread may have finished the
                    // copy while this one waited.
                    if (!assetCopied && !new File(dbPath).exists()) {
                        // 从 raw 资源复制数据库文件
                        inputStream = context.getResources().openRawResource(R.raw.location_geo_names);
                        fileOutputStream = new FileOutputStream(dbPath);
                        try {
                            int bytesRead;
                            byte[] buffer = new byte[1024 * 1024];
                            while ((bytesRead = inputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                        } catch (Exception e) {
                            // 复制失败时删除不完整的文件，下次重新复制
                            new File(dbPath).delete();
                            // Rethrowing leaves the flag false, so a later call retries, and the
                            // outer catch turns this call's result into null.
                            throw e;
                        }
                    }
                    assetCopied = true;
                }
            }
            // The caller owns the returned handle and must close it.
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception ignored) {
            // 出错时返回 null
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return db;
    }
}
