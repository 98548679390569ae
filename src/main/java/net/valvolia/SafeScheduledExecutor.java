/*
 * ScheduledThreadPoolExecutor that can be used with try-with-resources. close does nothing once
 * the executor has terminated; otherwise it calls shutdown and waits in one-day steps until
 * termination. The first interrupt during the wait calls shutdownNow, later ones are absorbed, and
 * the loop keeps waiting. The interrupt flag is set again only after termination.
 */
package net.valvolia;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SafeScheduledExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {

    public SafeScheduledExecutor(int corePoolSize, RejectedExecutionHandler handler) {
        super(corePoolSize, handler);
    }

    @Override
    public final void close() {
        // Shut down and wait until terminated; on interruption force the shutdown
        // and restore the interrupt flag afterwards.
        if ((Object) this != ForkJoinPool.commonPool() && !this.isTerminated()) {
            this.shutdown();
            boolean terminated = false;
            boolean interrupted = false;

            while (!terminated) {
                try {
                    terminated = this.awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        this.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted)
                Thread.currentThread().interrupt();
        }
    }
}
