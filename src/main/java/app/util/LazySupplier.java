/*
 * Calls the wrapped supplier once, on the first get, and returns that cached result afterwards;
 * the volatile field and the second check inside the lock keep concurrent first calls from both
 * running the supplier.
 */
package app.util;

public final class LazySupplier implements g_2<Object> {
    public final g_2 supplier;
    public volatile Object value;

    public LazySupplier(g_2 supplier) { this.supplier = supplier; }

    @Override
    public final Object get() {
        // A null value always counts as not yet computed.
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    Object obj = supplier.get();
                    a0.b_2.h(obj);

                    value = obj;
                }
            }
        }

        return value;
    }
}
