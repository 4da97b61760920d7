/*
 * Runnable that trims an LruDiskCache in three passes run in order: rows whose expires time has
 * passed, then rows beyond a count cap, then rows while the directory in diskCache.c is larger
 * than diskCache.d. It does nothing unless diskCache.a is true, and returns early when under 1000
 * ms have passed since the time held in diskCache.f. Each pass catches and logs its own failures,
 * so an error in one does not stop the later passes. Paths of removed rows are passed to
 * LruDiskCache.a.
 */
package app.diskcache;

import android.text.TextUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.cache.LruDiskCache;
import org.xutils.common.util.FileUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * Trims the disk cache using a two-strategy policy:
 *
 * <ol>
 *   <li><b>Time-based expiry</b> – removes entries whose expiry time has passed.
 *   <li><b>Size/count LRU eviction</b> – if the item count exceeds 5010 (trimmed back to 5000),
 *       or the on-disk byte total exceeds the cache's size limit, the
 *       least-recently-accessed rows are deleted together with their backing files.
 * </ol>
 *
 * <p>Runs at most once per second.
 */
public final class CacheTrimTask implements Runnable {

    public final LruDiskCache diskCache;

    public CacheTrimTask(LruDiskCache diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public void run() {

        // cache must be available
        if (!diskCache.a) {
            return;
        }
        {
            final long ts = System.currentTimeMillis();
            if (ts - diskCache.f < 1000) {
                return;
            }
            // The time is stored before any trimming, so even a run that later fails holds off the
            // next run for a second.
            diskCache.f = ts;
        }

        // clear expires
        DbManager db = diskCache.b;
        if (diskCache.a) {
            try {
                // One where clause with one cutoff time drives both the select and the delete;
                // rows are read first so their paths are still known after the delete removes
                // them.
                final WhereBuilder whereBuilder = WhereBuilder.b(
                        "expires", "<", System.currentTimeMillis());
                List<DiskCacheEntity> cacheList =
                        db.selector(DiskCacheEntity.class).where(whereBuilder).findAll();
                db.delete(DiskCacheEntity.class, whereBuilder);
                if (cacheList != null && cacheList.size() > 0) {
                    for (DiskCacheEntity entity : cacheList) {
                        String path = entity.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            LruDiskCache.a(path);
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        // clear out of max count
        try {
            // The pass starts only above 5010 rows but cuts down to 5000, so 5012 rows removes 12
            // while 5010 rows removes none; a count just over 5000 does not start a pass.
            int count = (int) db.selector(DiskCacheEntity.class).count();
            if (count > 5010) {
                int countToRemove = count - 5000;
                // Rows are ordered by lastAccess and then by hits, and the first countToRemove
                // rows of that order are the ones removed.
                List<DiskCacheEntity> cacheList = db.selector(DiskCacheEntity.class)
                        .orderBy("lastAccess")
                        .orderBy("hits")
                        .limit(countToRemove)
                        .offset(0)
                        .findAll();
                if (cacheList != null && cacheList.size() > 0) {
                    for (DiskCacheEntity entity : cacheList) {
                        // Each row has its own try, so a failed delete is logged and the rest of
                        // the list is still processed.
                        try {
                            db.delete(entity);
                            String path = entity.getPath();
                            if (!TextUtils.isEmpty(path)) {
                                LruDiskCache.a(path);
                                // This pass and the size pass also hand over the path with ".tmp"
                                // appended, which the expiry pass does not.
                                LruDiskCache.a(path + ".tmp");
                            }
                        } catch (Throwable e) {
                            LogUtil.e(e.getMessage(), e);
                        }

                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.e(e.getMessage(), e);
        }

        // clear out of max size
        try {
            // The size is measured again after every batch of up to 10 rows, so batches keep being
            // removed until the directory is no longer above the limit.
            while (FileUtil.getFileOrDirSize(diskCache.c) > diskCache.d) {
                List<DiskCacheEntity> cacheList = db.selector(DiskCacheEntity.class)
                        .orderBy("lastAccess")
                        .orderBy("hits")
                        .limit(10)
                        .offset(0)
                        .findAll();
                boolean removed = false;
                if (cacheList != null && cacheList.size() > 0) {
                    for (DiskCacheEntity entity : cacheList) {
                        try {
                            db.delete(entity);
                            removed = true;
                            String path = entity.getPath();
                            if (!TextUtils.isEmpty(path)) {
                                LruDiskCache.a(path);
                                LruDiskCache.a(path + ".tmp");
                            }
                        } catch (Throwable e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                    }
                }
                // A batch that removed nothing, because no rows were left or every delete failed,
                // ends the loop; without this an over-size directory with no removable rows would
                // loop forever.
                if (!removed) {
                    break;
                }
            }
        } catch (Throwable e) {
            LogUtil.e(e.getMessage(), e);
        }
    }
}
