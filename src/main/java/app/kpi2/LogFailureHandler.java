package app.kpi2;

import alerting.log.LogUtils;
import app.error.TestCodeException;

/**
 * Reports a log upload task that failed to run through the upload callback's failure path.
 */
public final class LogFailureHandler implements CancellableExecutor.ErrorHandler {
    public final LogUploadListener callback;

    public LogFailureHandler(LogUploadListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(Exception e) {
        LogUtils.logWarning("V3D-EQ-LOG", " task execution failed for reason : " + e);
        callback.onFailedWithReason(new TestCodeException(0, e.getMessage()));
    }
}
