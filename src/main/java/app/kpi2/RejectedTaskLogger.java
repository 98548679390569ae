/*
 * Rejection policy that only logs the executor's state; the rejected task is neither run nor
 * reported by an exception.
 */
package app.kpi2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import alerting.log.LogUtils;

public final class RejectedTaskLogger implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        LogUtils.logError("ThreadPoolExecutorExtended", "Rejected execution due to " + executor);
    }
}
