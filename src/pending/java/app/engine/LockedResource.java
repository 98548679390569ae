/*
 * Wraps another Resource so it is not recycled while locked: a recycle during a lock only marks it
 * pending, and unlock completes it. Instances come from a shared pool and go back to it once the
 * wrapped resource is recycled. recycle and unlock both check the state verifier first.
 */
package app.engine;

import pool.FactoryPools;
import pool.StateVerifier;

public final class LockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
    public static final FactoryPools.FactoryPool POOL = FactoryPools.createPool(20, new FactoryPools.Factory() { // from class: app.engine.LockedResource.1
        @Override // pool.FactoryPools.Factory
        public final LockedResource create() {
            return new LockedResource();
        }
    });
    public boolean isLocked;
    public boolean isRecyclePending;
    public Resource<Z> resource;
    public final StateVerifier.DefaultStateVerifier stateVerifier = new StateVerifier.DefaultStateVerifier();

    @Override // app.engine.Resource
    public final synchronized void recycle() {
        this.stateVerifier.throwIfRecycled();
        // The pending flag is set first so that a locked resource is still recycled by the later
        // unlock.
        this.isRecyclePending = true;
        if (!this.isLocked) {
            // When not locked, the inner resource is recycled, the reference is cleared and this
            // wrapper returns to the pool, after which get and the other delegates have no
            // resource.
            this.resource.recycle();
            this.resource = null;
            POOL.release(this);
        }
    }

    @Override // app.engine.Resource
    public final Class<Z> getResourceClass() {
        return this.resource.getResourceClass();
    }

    @Override // pool.FactoryPools.Poolable
    public final StateVerifier.DefaultStateVerifier getPoolState() {
        return this.stateVerifier;
    }

    public final synchronized void unlock() {
        this.stateVerifier.throwIfRecycled();
        // Unlocking twice throws.
        if (!this.isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        this.isLocked = false;
        // Completes a recycle requested during the lock; both methods are synchronized, so this
        // runs under the same monitor.
        if (this.isRecyclePending) {
            recycle();
        }
    }

    @Override // app.engine.Resource
    public final Z get() {
        return this.resource.get();
    }

    @Override // app.engine.Resource
    public final int getSize() {
        return this.resource.getSize();
    }
}
