package app.kpi2;

import alerting.log.LogUtils;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RequeueRejectionHandler3 implements RejectedExecutionHandler {
    public RequeueRejectionHandler3() {
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        LogUtils.logDebug("MSCORE", "Thread Execution rejected, try to queue the runnable...");
        try {
            threadPoolExecutor.getQueue().put(runnable);
        } catch (InterruptedException e) {
            LogUtils.logVerbose("MSCORE", "Failed to queue runnable from executor");
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Failed to queue runnable from executor", e);
        }
    }
}
