package app.registry;

import transform.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps decoder entries grouped by bucket name, in bucket registration order.
 */
public final class HandlerRegistry {

    /**
     * Bucket names in first-registration order. Lookups walk buckets in this order.
     */
    public final ArrayList keys = new ArrayList<>();
    /**
     * Maps each bucket name to its entry list. Entries are added only through getOrCreateEntries.
     */
    public final HashMap entries = new HashMap<>();

    // Registers the bucket if it is new and returns its entry list, creating it when missing.
    public synchronized List<HandlerRegistry.HandlerEntry<?, ?>> getOrCreateEntries(String bucket) {
        if (!keys.contains(bucket)) {
            keys.add(bucket);
        }

        // The stored list itself is returned, so entries added to it later are seen by
        // findHandlers.
        List<HandlerRegistry.HandlerEntry<?, ?>> entryContainers =
                (List<HandlerRegistry.HandlerEntry<?, ?>>) this.entries.get(bucket);
        if (entryContainers == null) {
            entryContainers = new ArrayList<>();
            this.entries.put(bucket, entryContainers);
        }

        return entryContainers;
    }

    /**
     * Returns, without duplicates, the output classes of all entries that accept the given
     * input class and produce a subtype of the given output class.
     */
    public synchronized ArrayList findHandlers(Class inputClass, Class outClass) {
        ArrayList<Class<?>> availables = new ArrayList<>();

        for (String key : (ArrayList<String>) keys) {
            List<HandlerRegistry.HandlerEntry<?, ?>> handlerEntries =
                    (List<HandlerRegistry.HandlerEntry<?, ?>>) this.entries.get(key);
            // A bucket named in keys may still have no list if entries was changed directly.
            if (handlerEntries == null) {
                continue;
            }

            for (HandlerRegistry.HandlerEntry<?, ?> entry : handlerEntries) {
                // The entry's input must be a supertype of inputClass, and its output a subtype of
                // outClass. For example, an Object-to-Bitmap entry matches a query for String and
                // Object.
                boolean matches = entry.inputClass.isAssignableFrom(inputClass) && outClass.isAssignableFrom(entry.outputClass);
                if (matches) {
                    // The first occurrence is kept, so the result follows bucket order and then
                    // registration order.
                    if (!availables.contains(entry.outputClass)) {
                        availables.add(entry.outputClass);
                    }
                }
            }
        }
        return availables;
    }

    public static final class HandlerEntry<T, R> {
        public final Class<T> inputClass;
        public final Class<R> outputClass;
        public final ResourceDecoder<T, R> factory;

        public HandlerEntry(Class<T> inputClass, Class<R> outputClass, ResourceDecoder<T, R> factory) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.factory = factory;
        }
    }
}
