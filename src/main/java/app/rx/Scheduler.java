package app.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.disposables.Disposable;
import app.rx.operators.BufferedFlowable;
import app.rx.schedulers.ExecutorWorker;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    public static final class ScheduledRunnable implements Disposable, Runnable {

        @NonNull
        public final Runnable task;
        @NonNull
        public final Worker2  worker;

        /**
         * The thread that is running the task, null if not running.
         */
        @Nullable
        public Thread runnerThread;

        /**
         * Constructs a ScheduledRunnable, saves the task and worker for later processing.
         *
         * @param task
         *          the task to schedule
         * @param worker
         *          the worker to execute or dispose
         */
        public ScheduledRunnable(@NonNull Runnable task, @NonNull Worker2 worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public final void dispose() {
            // Called on the task's own thread, an ExecutorWorker is marked disposed at most once
            // and its executor shut down directly. Other threads go through worker.dispose().
            if (runnerThread == Thread.currentThread() && worker instanceof ExecutorWorker) {
                ExecutorWorker w = (ExecutorWorker) worker;
                if (!w.disposed) {
                    w.disposed = true;
                    w.executor.shutdown();
                }
            } else {
                worker.dispose();
            }
        }

        /**
         * Executes the task specified at construction, then disposes the worker.
         */
        @Override
        public final void run() {
            // Set before the task runs, so a dispose from inside the task takes the own-thread
            // branch.
            runnerThread = Thread.currentThread();
            try {
                task.run();
            } finally {
                // The worker is disposed after its single task. runnerThread is cleared only after
                // this, so this call also takes the own-thread branch.
                dispose();
                runnerThread = null;
            }
        }
    }

    public static abstract class Worker2 implements Disposable {

        /**
         * Schedules a task.
         *
         * @param task
         *          the task to schedule
         * @return
         *          a Disposable for the scheduled task
         */
        @NonNull
        public abstract Disposable schedule(@NonNull Runnable task, @NonNull TimeUnit unit);

        public void scheduleTask(BufferedFlowable.DrainTask task){
            this.schedule(task, TimeUnit.NANOSECONDS);
        };
    }

    static {
        TimeUnit.MINUTES.toNanos(
                Long.getLong("rx2.scheduler.drift-tolerance", 15));
    }

    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        return schedule(run);
    }

    @NonNull
    public Disposable schedule(@NonNull Runnable run) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        @NonNull Worker2 w = createWorker();

        ScheduledRunnable sr = new ScheduledRunnable(run, w);

        w.schedule(sr, unit);

        return sr;
    }

    @NonNull
    public abstract Worker2 createWorker();
}
