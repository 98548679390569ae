/*
 * Runs a comlink message send as an executable task. executeTask starts the send and keeps its
 * Future so stop can cancel it, and every session outcome is reported back through the task's
 * callback.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class TaskRunner
    implements ExecutableTask {

    public Future pendingTask;
    public final ComlinkMessageSender executor;

    public TaskRunner(ComlinkMessageSender executor) {
        this.executor = executor;
    }

    /**
     * The task must be a TaskCompletionHandler. Completion, loaded steps, an error and a warning all
     * report the same result back to the listener.
     */
    @Override
    public final void executeTask(ResultHandler task) {
        TaskCompletionHandler listener = (TaskCompletionHandler) task;
        SessionListener sessionListener = new SessionListener() {
            @Override
            public final void onCompleted() {
                listener.onResult(TaskRunner.this);
            }

            @Override
            public final void onStepsLoaded(ArrayList steps) {
                listener.onResult(TaskRunner.this);
            }

            @Override
            public final void onResult(TestCodeException error) {
                listener.onResult(TaskRunner.this);
            }

            @Override
            public final void onError(TestErrorException warning) {
                listener.onResult(TaskRunner.this);
            }
        };
        // Each call overwrites pendingTask, so stop cancels only the most recent send.
        this.pendingTask = this.executor.sendMessages(false, sessionListener);
    }

    @Override
    public final void stop() {
        // Before executeTask runs, pendingTask is null and stop does nothing; otherwise
        // cancel(true) may interrupt a send in progress.
        Future future = this.pendingTask;
        if (future != null) {
            future.cancel(true);
        }
    }
}
