/*
 * Supplies Fresco memory cache settings sized to a quarter of the maximum heap.
 */
package app.ui;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MemoryCacheSupplier implements Supplier {

    public static final int maxCacheSize;

    static {
        // The long is cast to int before dividing. Example: a 256 MB limit gives a 64 MB cache.
        maxCacheSize = ((int) Runtime.getRuntime().maxMemory()) / 4;
    }

    @Override
    public final Object get() {
        int cacheSize = maxCacheSize;
        // The quarter caps both the cache and the eviction queue size, and the entry counts and
        // the single entry size are left unbounded.
        return new MemoryCacheParams(cacheSize, Integer.MAX_VALUE, cacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
