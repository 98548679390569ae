/*
 * Handles a task the thread pool rejects by blocking until the executor's own work queue accepts
 * it, instead of dropping it. If the wait is interrupted, it restores the interrupt status and
 * throws RejectedExecutionException.
 */
package app.kpi2;

import logging.Logger;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This class handle re-queuing of runnables rejected by the {@link ThreadPoolExecutor}
 *
 */
public final class QueueingRejectHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger.warn("V3D-EQ-HTTP-SSM", "Thread Execution rejected, try to queue the runnable...");
        try {
            // On a full bounded queue, put blocks the submitting thread until space frees up.
            executor.getQueue().put(r);
        }
        catch (InterruptedException e) {
            Logger.info("V3D-EQ-HTTP-SSM", "Failed to queue runnable from executor");
            // Catching InterruptedException clears the flag, so it is set again for callers up the
            // stack.
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Interrupted while queuing runnable", e);
        }
    }
}
