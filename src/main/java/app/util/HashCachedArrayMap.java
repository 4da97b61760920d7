/*
 * Extends b_2 and caches its hash code, resetting the cache to 0 before each overridden mutator
 * (clear, i, j, k, put) delegates to the superclass.
 */
package app.util;

import n.b_2;

// Caches the hash code; every mutation resets it.
public final class HashCachedArrayMap<K, V> extends b_2<K, V> {
    public int hashCodeCache;

    public final void clear() {
        hashCodeCache = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // Zero doubles as "not computed", so a map whose real hash is 0 recomputes it on every
        // call.
        if (hashCodeCache == 0)
            hashCodeCache = super.hashCode();
        return hashCodeCache;
    }

    @Override
    public final void i(b_2 arrayMap) {
        hashCodeCache = 0;
        super.i(arrayMap);
    }

    @Override
    public final V j(int i) {
        hashCodeCache = 0;
        return super.j(i);
    }

    @Override
    public final V k(int i, V v) {
        hashCodeCache = 0;
        return super.k(i, v);
    }

    @Override
    public final V put(K k, V v) {
        hashCodeCache = 0;
        return super.put(k, v);
    }
}
