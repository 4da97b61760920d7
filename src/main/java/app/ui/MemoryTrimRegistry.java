/*
 * Memory-trimmable registry that keeps no list. Each object is trimmed once, as for low memory in
 * the foreground, at the moment it registers, and unregistering has no effect.
 */
package app.ui;

import android.util.Log;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

public final class MemoryTrimRegistry implements MemoryTrimmableRegistry {
    @Override
    public final void registerMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
        memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        Log.d("jdoe", "registerMemoryTrimmable size: " + memoryTrimmable);
    }

    @Override
    public final void unregisterMemoryTrimmable(MemoryTrimmable memoryTrimmable) {

    }
}
