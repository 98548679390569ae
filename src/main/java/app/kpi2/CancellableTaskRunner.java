/*
 * Runs one log upload as a cancellable task. executeTask starts the upload through LogUploader and
 * keeps the returned Future, and stop cancels that Future with interruption. Failure with a
 * reason, failure with an error and success are all reported the same way, by passing this runner
 * to the completion handler. The handler therefore cannot tell the outcomes apart from this call.
 */
package app.kpi2;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Future;

import alerting.log.LogUtils;
import app.error.TestCodeException;
import app.error.TestErrorException;

public final class CancellableTaskRunner implements ExecutableTask {
    public Future future;
    public final LogUploader uploadTask;

    public CancellableTaskRunner(CancellableExecutor executor, MultipartUploadRequest request, File configDeleter, Looper looper) {
        this.uploadTask = new LogUploader(executor, request, configDeleter, looper);
    }

    @Override
    public final void executeTask(ResultHandler resultHandler) {
        LogUtils.logVerbose("ACME-EQ-LOG", "executeTask()");
        // resultHandler must be a TaskCompletionHandler, or the cast throws.
        TaskCompletionHandler taskCallback = (TaskCompletionHandler) resultHandler;
        this.future = this.uploadTask.upload(new LogUploadListener() {
            @Override
            public final void onFailedWithReason(TestCodeException warning) {
                taskCallback.onResult(CancellableTaskRunner.this);
            }

            @Override
            public final void onFailedWithError(TestErrorException warning) {
                taskCallback.onResult(CancellableTaskRunner.this);
            }

            @Override
            public final void onSuccess() {
                taskCallback.onResult(CancellableTaskRunner.this);
            }
        });
    }

    @Override
    public final void stop() {
        // Before executeTask has run there is no Future, so stop does nothing.
        if(this.future != null) {
            this.future.cancel(true);
        }

    }
}
