/*
 * Turns a task-execution exception into a warning log and a TestCodeException with code 0 and the
 * exception's message, which is passed to the probe listener's onError.
 */
package app.kpi2;

import alerting.log.LogUtils;
import app.error.TestCodeException;

/**
 * Error callback for task execution failures
 * Handles generic errors from task processing
 */
public final class TaskFailureHandler implements CancellableExecutor.ErrorHandler {

    public final ProbeListener target;

    public TaskFailureHandler(ProbeListener requestContext) {
        this.target = requestContext;
    }

    @Override
    public final void onError(Exception e) {
        LogUtils.logWarning("V3D-EQ-SPOOLER", " task execution failed for reason : " + e);
        TestCodeException cancelStatus = new TestCodeException(0, e.getMessage());
        target.onError(cancelStatus);
    }
}
