/*
 * Blocks the submitting thread until the executor's queue accepts a refused task, instead of
 * dropping it; with a full bounded queue the caller waits for space. An interrupt during that wait
 * restores the interrupt flag and becomes a RejectedExecutionException wrapping the cause.
 */
package net.valvolia;

import alerting.log.LogUtils;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class QueueingRejectionHandler implements RejectedExecutionHandler {

    private static final String LOG_FTP_TAG = "PROBE-FTP-SSM";

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        LogUtils.logDebug(LOG_FTP_TAG, "Thread Execution rejected, try to queue the runnable...");
        try {
            threadPoolExecutor.getQueue().put(runnable);
        } catch (InterruptedException e) {
            // On interruption the runnable is rejected and the interrupt status is kept.
            LogUtils.logVerbose(LOG_FTP_TAG, "Failed to queue runnable from executor");
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Failed to queue runnable from executor", e);
        }
    }
}
