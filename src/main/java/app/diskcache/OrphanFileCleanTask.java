/*
 * Runnable that deletes every top-level entry in the diskCache.c directory whose absolute path
 * matches no DiskCacheEntity row, doing nothing when diskCache.a is false.
 */
package app.diskcache;

import java.io.File;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.cache.LruDiskCache;
import org.xutils.common.util.IOUtil;
import org.xutils.common.util.LogUtil;

/**
 * Removes files inside the cache directory that no longer have a matching
 * {@link DiskCacheEntity} row (orphan files).
 */
public final class OrphanFileCleanTask implements Runnable {

    public final LruDiskCache diskCache;

    public OrphanFileCleanTask(LruDiskCache diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public void run() {

        // clean orphan files
        if (!diskCache.a) {
            return;
        }

        try {
            File[] files = diskCache.c.listFiles();
            // listFiles returns null when the directory is missing or cannot be read, and then the
            // pass does nothing.
            if (files != null) {
                for (File file : files) {
                    try {
                        // The match is an exact string comparison on the absolute path, so an
                        // entry is kept only when at least one row holds that very string.
                        long count = diskCache.b.selector(DiskCacheEntity.class).where("path", "=", file.getAbsolutePath()).count();
                        if (count < 1) {
                            IOUtil.deleteFileOrDir(file);
                        }
                    } catch (Throwable e) {
                        // A failed query or delete is logged for that entry only and the scan
                        // moves on to the next one.
                        LogUtil.e(e.getMessage(), e);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.e(e.getMessage(), e);
        }
    }
}
