/*
 * Group of disposables that can be disposed together from any thread. Members live in a lazily
 * created list guarded by the instance lock, and the volatile disposed flag lets calls return
 * early without locking once disposal has happened. After disposal, add disposes the new member at
 * once and remove returns false. dispose detaches the list under the lock, then disposes the
 * members outside it and reports any failures.
 */
package app.disposables2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.collections2.ExceptionHelper;
import app.disposables.Disposable;
import app.exceptions.CompositeException;
import app.exceptions.ErrorHandler;
import app.tasks.DisposableTask;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * The list is created on the first add, set to null on dispose, and only read or written while
     * holding the instance lock.
     */
    public LinkedList resources;
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable component) {
        // The flag is checked again inside the lock, because dispose may run between the two
        // checks.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList list = resources;
                    if (list == null) {
                        list = new LinkedList();
                        resources = list;
                    }
                    list.add(component);
                    return true;
                }
            }
        }
        // Only reached once the container is disposed, so the new component is disposed here
        // instead of being kept.
        component.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable component) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            } else {
                LinkedList list = resources;
                // Returns false if the list was never created or does not hold the component, and
                // a removed component is not disposed here.
                return list != null && list.remove(component) ? true : false;
            }
        }
    }

    @Override
    public boolean delete(Disposable task) {
        // Only a member that was actually removed gets disposed, and it must be a DisposableTask
        // or the cast throws.
        if (remove(task)) {
            ((DisposableTask) task).dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> disposables = null;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and detaching the list inside one lock means any later add sees
            // disposed and disposes its own component.
            disposed = true;
            disposables = resources;
            resources = null;
        }
        if (disposables == null) {
            return;
        }

        List<Throwable> throwables = null;
        // Members are disposed outside the lock, and a failure in one does not stop the others.
        for (Disposable task : disposables) {
            try {
                task.dispose();
            } catch (Throwable ex) {
                // Each failure is passed to ErrorHandler and is also kept so it can be rethrown
                // after the loop.
                ErrorHandler.handle(ex);
                if (throwables == null) {
                    throwables = new ArrayList();
                }
                throwables.add(ex);
            }
        }
        if (throwables == null) {
            return;
        }
        // One failure is rethrown through ExceptionHelper.wrap, while two or more are bundled into
        // a CompositeException.
        if (throwables.size() == 1) {
            throw ExceptionHelper.wrap(throwables.get(0));
        } else {
            throw new CompositeException(throwables);
        }
    }
}
