/*
 * Resetter that leaves released objects unchanged, used by FactoryPools.create.
 */
package pool;

public final class NoOpResetter implements FactoryPools.Resetter<Object> {
    @Override
    public void reset(Object object) {
        // Do nothing.
    }
}
