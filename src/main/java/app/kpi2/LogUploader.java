/*
 * Starts an asynchronous upload of the log directory on a cancellable executor and reports the
 * outcome to a LogUploadListener. upload refuses with code 6002 while the executor still has
 * unfinished work and with code 10002 when there is no log directory. It returns null without
 * notifying anyone when there is no endpoint; otherwise it submits a LogArchiveUploadTask and
 * returns its Future. UploadCallback translates the task's callbacks: start reports a cancellation
 * as error 6000, setDelay reports success, and handleResult forwards the task's error.
 */
package app.kpi2;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Future;

import alerting.log.LogUtils;
import app.error.TestCodeException;
import app.error.TestErrorException;

public final class LogUploader {

    public final CancellableExecutor executor;
    public final MultipartUploadRequest traceEndpoint;
    public final File logDir;
    public final Looper looper;

    public LogUploader(
        CancellableExecutor executor,
        MultipartUploadRequest kpiConfig,
        File logDir,
        Looper looper) {
        this.executor = executor;
        this.traceEndpoint = kpiConfig;
        this.logDir = logDir;
        this.looper = looper;
    }

    public Future upload(LogUploadListener callback) {
        LogUtils.logVerbose("V3D-EQ-LOG", "runTask() :: send logs");
        // Both conditions must hold: a thread is active and more tasks were submitted than
        // completed. For example, 3 submitted, 2 completed and 1 active refuses the new upload.
        if (executor.getActiveCount() > 0 && executor.getTaskCount() - executor.getCompletedTaskCount() > 0) {
            //Already running
            TestCodeException error = new TestCodeException(6002, "An update already running");
            callback.onFailedWithReason(error);
            return null;
        }

        if (logDir == null) {
            LogUtils.logInfo("V3D-EQ-LOG", "can't send the logs (Failed to get External Files Dir)");
            TestCodeException error = new TestCodeException(10002, "Failed to get External Files Dir");
            callback.onFailedWithReason(error);
            return null;
        }

        // Unlike the two checks above, a missing endpoint returns null without calling the
        // listener.
        if (traceEndpoint == null) {
            LogUtils.logDebug("V3D-EQ-LOG", "TraceEndpoint is null can't be send logs");
            return null;
        }

        // The listener is reached in two ways: through UploadCallback inside the task, and through
        // LogFailureHandler passed to the executor.
        return executor.submitWithErrorHandler(
            new LogArchiveUploadTask(new UploadCallback(callback), traceEndpoint, logDir, looper),
            new LogFailureHandler(callback));
    }

    public static final class UploadCallback implements EngineController {

        public final LogUploadListener callback;

        public UploadCallback(LogUploadListener callback) {
            this.callback = callback;
        }

        @Override
        public void start() {
            LogUtils.logDebug("V3D-EQ-LOG", "receiveLogCancelled()");
            TestErrorException cancel = new TestErrorException(6000, "Process has been cancelled");
            callback.onFailedWithError(cancel);
        }

        @Override
        public void setDelay(long timeInMillis) {
            LogUtils.logDebug("V3D-EQ-LOG", "receiveLogSent(" + timeInMillis + ")");
            callback.onSuccess();
        }

        @Override
        public void handleResult(TestCodeException error) {
            LogUtils.logDebug("V3D-EQ-LOG", "receiveLogError(" + error + ")");
            callback.onFailedWithReason(error);
        }
    }
}
