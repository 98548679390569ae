/*
 * Scheduled thread pool that can be used in try-with-resources: close shuts it down and blocks
 * until every task has finished. An interrupt during the wait cancels the tasks, and the thread's
 * interrupt status is restored afterwards.
 */
package app.kpi2;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AutoClosingScheduler extends ScheduledThreadPoolExecutor implements AutoCloseable {

    @Override
    public final void close() {
        if ((Object) this != ForkJoinPool.commonPool()) {
            boolean terminated = this.isTerminated();
            if (!terminated) {
                // shutdown lets tasks already queued run to completion but accepts no new ones.
                this.shutdown();

                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // Waits in one-day slices, looping until termination, so close does not
                        // return while tasks still run.
                        terminated = this.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            // The first interrupt cancels the tasks via shutdownNow, once only;
                            // the loop still waits for them to stop.
                            this.shutdownNow();
                            interrupted = true;
                        }
                    }
                }

                if (interrupted) {
                    // Restores the interrupt status swallowed by the catch above so callers still
                    // see it.
                    Thread.currentThread().interrupt();
                }

            }
        }
    }

    public AutoClosingScheduler(final int corePoolSize, final RejectedExecutionHandler handler) {
        super(corePoolSize, handler);
    }
}
