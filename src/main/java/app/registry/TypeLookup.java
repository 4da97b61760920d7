/*
 * Keeps TypeEntry pairs of a class and a Transformation in a list and answers lookups by scanning
 * it in order under the object's lock.
 */
package app.registry;

import transform.Transformation;

import java.util.ArrayList;

public final class TypeLookup {
    public final ArrayList entries = new ArrayList<>();

    /**
     * Returns the first registered value whose type is assignable from the given type, or null.
     */
    public synchronized <Z> Transformation<Z> get(Class<Z> type) {
        final int size = entries.size();
        // The first match in list order wins, so an earlier entry for a supertype also answers for
        // a subtype; no match or an empty list gives null.
        for (int i = 0; i < size; i++) {
            TypeEntry<?> entry = (TypeEntry<?>) entries.get(i);
            if (entry.type.isAssignableFrom(type)) {
                return (Transformation<Z>) entry.value;
            }
        }
        return null;
    }

    public static final class TypeEntry<T> {
        public final Class<T> type;
        public final Transformation<T> value;

        public TypeEntry(Class<T> type, Transformation<T> value) {
            this.type = type;
            this.value = value;
        }
    }
}
