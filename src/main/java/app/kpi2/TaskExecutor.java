/*
 * Runs a spooler cleanup as an ExecutableTask. executeTask submits a SpoolerCleanupTask to the
 * spooler's executor and reports back to the handler when it ends, and stop cancels the Future
 * that submission returned.
 */
package app.kpi2;

import java.util.concurrent.Future;

import app.error.TestCodeException;
import app.error.TestErrorException;

public final class TaskExecutor implements ExecutableTask {
    public Future task;
    public final FileSpooler scheduler;

    public TaskExecutor(FileSpooler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void executeTask(ResultHandler callback) {
        final ResultHandler handler = (ResultHandler) callback;
        // All four outcomes call onResult with this executor, so the handler learns that the task
        // ended but not how.
        ProbeListener listener = new ProbeListener() {
            @Override
            public final void onComplete() {
                handler.onResult(TaskExecutor.this);
            }

            @Override
            public final void onError(TestCodeException e) {
                handler.onResult(TaskExecutor.this);
            }

            @Override
            public final void onFailure(TestErrorException e) {
                handler.onResult(TaskExecutor.this);
            }

            @Override
            public final void onSuccess() {
                handler.onResult(TaskExecutor.this);
            }
        };
        FileSpooler spooler = this.scheduler;
        // The Future is kept only so stop can cancel it; calling executeTask again replaces it.
        this.task = spooler.spoolConfig.submit(new SpoolerCleanupTask(spooler, listener), new TaskFailureHandler(listener));
    }

    @Override
    public final void stop() {
        Future task = this.task;
        if (task != null) {
            // Passing true interrupts the cleanup if it is already running; before any executeTask
            // the field is null and nothing happens.
            task.cancel(true);
        }
    }
}
