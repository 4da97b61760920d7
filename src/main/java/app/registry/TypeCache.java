/*
 * Maps a LookupKey built from a data, resource and transcode class to the LoadPath for that
 * combination, writing under the map's own lock.
 */
package app.registry;

import collection.ArrayMap;
import load.DecodePath;
import load.LoadPath;
import app.ui.ToastUtils;
import util.LookupKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeCache {
    public final ArrayMap<LookupKey, LoadPath<?, ?, ?>> entries = new ArrayMap<>();
    public final AtomicReference<LookupKey> lookupKey = new AtomicReference<>();

    public TypeCache() {
    }

    // Shared placeholder stored when no load path is supplied.
    @SuppressWarnings ("unchecked") public static final LoadPath<?, ?, ?> emptyPath =
            new LoadPath<>(Object.class, Object.class, Object.class,
                    Collections.<DecodePath<Object, Object, Object>>singletonList(
                            new DecodePath<>(Object.class, Object.class, Object.class,
                                    Collections.emptyList(),
                                    new ToastUtils(),
                                    null)),
                    null);

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            LoadPath<?, ?, ?> path) {
        synchronized (entries) {
            // A null path is stored as the shared emptyPath, so every key put here maps to a
            // non-null LoadPath; the same placeholder instance is reused for all such keys.
            entries.put(
                    new LookupKey(dataClass, resourceClass, transcodeClass),
                    path == null ? emptyPath : path);
        }
    }

}
