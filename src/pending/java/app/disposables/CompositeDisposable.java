/*
 * Container of Disposable objects that releases them all together. add, remove and dispose first
 * read a volatile disposed flag without locking, then check it again inside synchronized(this).
 * The backing open-addressing hash set is created on the first add. dispose detaches the set under
 * the lock and disposes its entries outside it, collecting any failures. After dispose, add
 * disposes its argument at once and remove returns false.
 */
package app.disposables;

import app.collections2.ExceptionHelper;
import app.collections2.ObjectHashSet;
import app.disposables2.DisposableContainer;

import errors.CompositeException;
import errors.ErrorHandler;

import ssm.SsmStepEntitySerializer;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Null until the first successful add and again after dispose; read or replaced only while
     * holding this object's lock.
     */
    public ObjectHashSet<Disposable> resources;
    /**
     * Once true it is never reset; volatile lets the unlocked fast-path checks see a value set
     * under the lock.
     */
    public volatile boolean disposed;

    @Override
    public final boolean add(Disposable disposable) {
        SsmStepEntitySerializer.checkNotNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                // Checked again under the lock because dispose may have run between the unlocked
                // check and acquiring the monitor.
                if (!this.disposed) {
                    ObjectHashSet objectHashSet = this.resources;
                    if (objectHashSet == null) {
                        objectHashSet = new ObjectHashSet();
                        // power-of-two table of 16 slots with a 0.75 load factor
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        objectHashSet.mask = capacity - 1;
                        objectHashSet.maxSize = (int) (0.75F * capacity);
                        objectHashSet.table = new Object[capacity];
                        this.resources = objectHashSet;
                    }
                    // The set's own result is discarded; this method reports true whenever the
                    // container was not disposed.
                    objectHashSet.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the argument is released at once
        // instead of being kept.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean delete(Disposable disposable) {
        // Only a disposable actually found and removed gets disposed; remove alone detaches
        // without disposing.
        if (!remove(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public final void dispose() {
        // Unlocked fast path: every call after the first returns without taking the lock.
        if (this.disposed) {
            return;
        }
        ObjectHashSet<Disposable> objectHashSet;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            objectHashSet = this.resources;
            // Detaching the set under the lock hands the entries to exactly one caller, and
            // disposed is already true before any entry is released.
            this.resources = null;
        }
        // Entries are disposed outside the lock, so a dispose that calls back into this container
        // does not run while the monitor is held.
        disposeAll(objectHashSet);
    }

    @Override
    public final boolean remove(Disposable disposable) {
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            ObjectHashSet<Disposable> objectHashSet = this.resources;
            if (objectHashSet != null) {
                Object[] table = objectHashSet.table;
                int mask = objectHashSet.mask;
                // open addressing: start at the mixed hash and probe linearly
                int hash = disposable.hashCode() * -1640531527;
                // The high 16 bits are folded into the low bits before masking, so with 16 slots
                // the index depends on the whole product, not just its lowest 4 bits.
                int index = (hash ^ (hash >>> 16)) & mask;
                Object entry = table[index];
                // An empty slot ends the search, since the element would have been placed no
                // further along the probe chain.
                if (entry == null) {
                    return false;
                } else if (entry.equals(disposable)) {
                    objectHashSet.backShift(table, index, mask);
                    return true;
                } else {
                    do {
                        // The mask wraps the probe from the last slot to slot 0; with mask 15,
                        // index 15 becomes 0.
                        index = (index + 1) & mask;
                        entry = table[index];
                        if (entry == null) {
                            return false;
                        }
                    } while (!entry.equals(disposable));
                    objectHashSet.backShift(table, index, mask);
                    return true;
                }
            }
            // With no set, nothing has been added since creation, so there is nothing to remove.
            return false;
        }
    }

    /**
     * Disposes each stored entry and keeps going past failures, passing each one to ErrorHandler
     * and collecting it. After the scan a single failure is rethrown through ExceptionHelper.wrap,
     * and two or more are thrown together as a CompositeException.
     */
    public static void disposeAll(ObjectHashSet objectHashSet) {
        if (objectHashSet == null) {
            return;
        }
        Object[] table = objectHashSet.table;
        List list = null;
        // Scans the raw table; empty slots are null and fail the instanceof test, so only stored
        // entries are disposed.
        for (Object object : table) {
            if (object instanceof Disposable) {
                try {
                    ((Disposable) object).dispose();
                } catch (Throwable th) {
                    ErrorHandler.handle(th);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(th);
                }
            }
        }
        if (list != null) {
            if (list.size() == 1) {
                Throwable th2 = (Throwable) list.get(0);
                throw ExceptionHelper.wrap(th2);
            }
            throw new CompositeException(list);
        }
    }
}
