/*
 * On rejection, blocks the submitting thread until the executor's queue accepts the task, instead
 * of dropping it. If that wait is interrupted, the interrupt flag is restored and a
 * RejectedExecutionException is thrown.
 */
package app.kpi2;

import logging.Logger;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RetryRejectionHandler implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        Logger.logDebug(
                "ACME-EQ-VOICE-SLM",
                "Thread Execution rejected, try to queue the runnable...");
        try {
            // put() waits for free space when the queue is bounded and full.
            threadPoolExecutor.getQueue().put(runnable);
        } catch (InterruptedException e) {
            Logger.logVerbose(
                    "ACME-EQ-VOICE-SLM", "Failed to queue runnable from executor");
            // Re-setting the interrupt flag lets callers further up the stack still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Failed to queue runnable from executor", e);
        }
    }
}
