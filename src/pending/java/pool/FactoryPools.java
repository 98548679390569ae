package pool;

import android.util.Log;

import app.listener.SynchronizedPool;
import app.listener.Selector;

/**
 * Builds object pools that reuse instances kept in a bounded SynchronizedPool and create new ones
 * through a Factory when none is stored. FactoryPool.get hands out a stored or new instance, and
 * release resets an instance and offers it back to the queue. For Poolable objects, an inPool flag
 * on their pool state is cleared on get and set on release. Pools made by createPool use a
 * resetter that does nothing, so released objects keep their state.
 */
public final class FactoryPools {
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {
        }
    };

    public static <T> FactoryPool<T> createPool(int maxPoolSize, Factory<T> factory) {
        // The raw constructor call and cast let the shared Object resetter serve any element type;
        // maxPoolSize limits how many instances the queue can store.
        return new FactoryPool(
                new SynchronizedPool<T>(maxPoolSize),
                factory,
                (Resetter) noOpResetter);
    }

    public interface Poolable {
        PoolStateTracker.PoolState getPoolState();
    }

    public interface Factory<T> {
        /**
         * Returns a new instance of the object.
         */
        T create();
    }

    public interface Resetter<T> {
        /**
         * Resets the object before it is returned to the pool.
         */
        void reset(T object);
    }

    public static final class FactoryPool<T> implements Selector<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final SynchronizedPool queue;

        public FactoryPool(SynchronizedPool queue, Factory factory, Resetter resetter) {
            this.queue = queue;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T get() {
            Object previous = queue.get();
            // A null from the queue means no stored instance, so a new one is built.
            if (previous == null) {
                previous = factory.create();
                // Level 2 is Log.VERBOSE, so this branch runs only when verbose logging is enabled
                // for the "FactoryPools" tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    previous.getClass().toString();
                }
            }

            if (previous instanceof Poolable) {
                Poolable poolable = (Poolable) previous;
                PoolStateTracker.PoolState poolState = poolable.getPoolState();
                // Cleared whether the instance came from the queue or was just created.
                poolState.inPool = false;
            }

            return (T) previous;
        }

        @Override
        public final boolean release(T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                Poolable poolable = (Poolable) instance;
                // The flag is set before the reset and before the queue has accepted the instance.
                poolable.getPoolState().inPool = true;
            }

            resetter.reset(instance);
            // Returns whatever queue.test reports for the released instance.
            return queue.test(instance);
        }
    }
}
