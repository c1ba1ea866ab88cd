/*
 * Builds object pools that create instances on demand and, for poolable objects, track whether
 * each one is handed out. createPool wraps a synchronized androidx pool of fixed capacity in a
 * ResettablePool whose resetter does nothing. acquire takes a pooled instance, or makes one with
 * the factory, and clears its released flag. release sets the flag, runs the resetter, then offers
 * the instance back to the inner pool.
 */
package app.pools;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset( @NonNull T object);
    }

    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, @NonNull Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        return new ResettablePool<>(pool, factory, (Resetter<T>) (Resetter<?>) NO_OP_RESETTER);

    }

    public static final class ResettablePool<T> implements Pools.Pool<T> {

        @NonNull
        public final Factory<T> factory;
        @NonNull
        public final Resetter<T> resetter;

        @NonNull
        public final Pools.Pool<T> pool;

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // A Poolable must return a Releasable.ReleasableImpl from getState, or this cast
            // throws ClassCastException.
            if (result instanceof Poolable) {
                ((Releasable.ReleasableImpl) ((Poolable) result).getState()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The flag is set even when the inner pool is full and returns false, and then the
            // instance is not kept. Releasing an instance the androidx pool already holds makes it
            // throw IllegalStateException.
            if (instance instanceof Poolable) {
                ((Releasable.ReleasableImpl) ((Poolable) instance).getState()).released = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

        public ResettablePool(@NonNull Pools.Pool<T> pool,  @NonNull Factory<T> factory,
                        @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Poolable {

        @NonNull
        Releasable getState();
    }

    private static final String TAG = "FactoryPools";

}
