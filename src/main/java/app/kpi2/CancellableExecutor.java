package app.kpi2;

import alerting.log.LogUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CancellableExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public CancellableExecutor() {
        this(0, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public CancellableExecutor(int i, long j, TimeUnit timeUnit, LinkedBlockingQueue<Runnable> linkedBlockingQueue) {
        super(i, 1, j, timeUnit, linkedBlockingQueue, new RejectedTaskLogger());
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        if (runnable instanceof CancellableRunnable) {
            CancellableRunnable cancellableRunnable = (CancellableRunnable) runnable;
            CancellableFutureTask cancellableFutureTask = new CancellableFutureTask(cancellableRunnable, obj);
            cancellableFutureTask.cancelState = cancellableRunnable;
            return cancellableFutureTask;
        }
        return super.newTaskFor(runnable, obj);
    }

    @Override
    public final List shutdownNow() {
        List shutdownNow = super.shutdownNow();
        LogUtils.logInfo("ThreadPoolExecutorExtended", "Will shutdown now " + shutdownNow.size() + " Runnable");
        return shutdownNow;
    }

    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                int i = 0;
                while (!terminated) {
                    try {
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (i == 0) {
                            shutdownNow();
                            i = 1;
                        }
                    }
                }
                if (i != 0) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public final Future submitWithErrorHandler(final Runnable task, final ErrorHandler handler) {
        return submit(new Callable() {
            @Override
            public final Object call() {
                try {
                    task.run();
                } catch (Exception e) {
                    handler.onError(e);
                }
                return null;
            }
        });
    }

    public interface ErrorHandler {
        void onError(Exception e);
    }
}
