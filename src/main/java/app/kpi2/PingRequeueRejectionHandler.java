/*
 * Rejection policy that, instead of dropping a rejected ping task, blocks until the executor's own
 * queue accepts it.
 */
package app.kpi2;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import alerting.log.LogUtils;

public final class PingRequeueRejectionHandler implements RejectedExecutionHandler {
    public PingRequeueRejectionHandler() {
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        LogUtils.logDebug("SDK-EQ-HTTP-SSM", "Thread Execution rejected ping, try to queue the runnable...");
        try {
            // put waits for space in a bounded queue, so the submitting thread can stall here.
            executor.getQueue().put(runnable);
        } catch (InterruptedException e) {
            LogUtils.logVerbose("SDK-EQ-HTTP-SSM", "Failed to requeue ping runnable from executor");
            // Restores the interrupt flag before failing so the caller still sees the
            // interruption.
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Failed to requeue ping runnable from executor", e);
        }
    }
}
