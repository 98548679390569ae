/*
 * FutureTask whose cancel sets the stopped flag of a shared CancellableRunnable, under that
 * object's lock, before cancelling the future.
 */
package app.kpi2;

import java.util.concurrent.FutureTask;

public final class CancellableFutureTask extends FutureTask {

    public CancellableRunnable cancelState;

    /**
     * Marks the task state as stopped before cancelling the future.
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // cancelState must be set before cancel is called; if it is null, the synchronized block
        // throws NullPointerException.
        synchronized (cancelState) {
            cancelState.stopped = true;
        }

        return super.cancel(mayInterruptIfRunning);
    }

    public CancellableFutureTask(Runnable runnable, Object value) {
        super(runnable, value);
    }
}
