/*
 * When a ThreadPoolExecutor rejects a task, this handler puts it straight into that executor's own
 * work queue instead of dropping it or throwing.
 */
package app.kpi2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import alerting.log.LogUtils;

/**
 * RejectedExecutionHandler implementation class
 */
public class RequeueRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable pRunnable, ThreadPoolExecutor pExecutor) {
        LogUtils.logDebug("V3D-EQ-VIDEO-OCM", "Thread Execution rejected, try to queue the runnable...");
        try {
            BlockingQueue<Runnable> queue = pExecutor.getQueue();
            // put blocks the submitting thread until the queue takes the task, so with a full
            // bounded queue the caller waits for a worker to free a slot.
            queue.put(pRunnable);
        } catch (InterruptedException e) {
            // If interrupted while waiting, the runnable is rejected and the interrupt is kept.
            LogUtils.logVerbose("V3D-EQ-VIDEO-OCM", "Failed to queue runnable from executor");
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Failed to queue runnable from executor", e);
        }
    }
}
