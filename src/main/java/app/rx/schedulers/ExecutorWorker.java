package app.rx.schedulers;

import androidx.annotation.NonNull;

import app.disposables.Disposable;
import app.rx.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs its tasks on an executor of its own; disposing it shuts the executor down.
 */
public final class ExecutorWorker extends Scheduler.Worker2 {

    public volatile boolean disposed;
    public final ExecutorService executor;

    public ExecutorWorker(ExecutorService executor) {
        this.executor = executor;
    }

    @NonNull
    @Override
    public Disposable schedule(@NonNull Runnable task, @NonNull TimeUnit unit) {
        if (disposed) {
            return () -> { };
        }
        Future<?> future = executor.submit(task);
        return () -> future.cancel(true);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }
}
