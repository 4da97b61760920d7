/*
 * Builds pools that create an object on demand when the backing pool is empty and reset each
 * object on release. FactoryPool sets the released flag in a Poolable object's pool state to false
 * on acquire and true on release. create pairs a BoundedPool of the given size with a resetter
 * that does nothing.
 */
package pool;

import android.util.Log;

import pools.BoundedPool;
import pools.Pool;

/**
 * Provides factory methods for creating {@link Pool}s.
 */
public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER = new NoOpResetter();

    /**
     * Interface for the poolable objects.
     */
    public interface Poolable {
        PoolStateVerifier.PoolState getPoolState();
    }

    /**
     * Interface for creating new poolable objects.
     */
    public interface Creator<T> {
        T create();
    }

    /**
     * Interface for resetting recycled poolable objects.
     */
    public interface Resetter<T> {
        /**
         * Resets the given object.
         *
         * @param object The instance to reset.
         */
        void reset(T object);
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Creator<T> creator;
        public final Resetter<T> resetter;

        public FactoryPool(BoundedPool<T> pool,
                    Creator<T> creator,
                    Resetter<T> resetter) {
            this.pool = pool;
            this.creator = creator;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the backing pool means it is empty, so a new object is created.
            if (result == null) {
                result = creator.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().released = true;
            }
            // The reset runs before pool.release, so the object is reset whether or not the pool
            // keeps it; the return value is the pool's answer.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    @SuppressWarnings({"unchecked", "SameParameterValue"})
    public static <T> FactoryPool<T> create(int size, Creator<T> creator) {
        BoundedPool<T> pool = new BoundedPool<>(size);
        // The unchecked cast holds because the no-op resetter never uses its argument.
        Resetter<T> resetter = (Resetter<T>) NO_OP_RESETTER;
        return new FactoryPool<>(pool, creator, resetter);
    }
}
