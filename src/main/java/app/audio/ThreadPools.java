/*
 * Supplies shared executors: a single-thread scheduler created when the class loads, and a fixed
 * pool of five threads that execute creates lazily.
 */
package app.audio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ThreadPools {
    public static volatile ScheduledThreadPoolExecutor scheduledPool;
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static volatile ExecutorService executor;
    public final static Object lock = new Object();

    public ThreadPools() {
    }

    public static void execute(Runnable runnable) {
        // The lock makes the check-and-create step atomic, so concurrent callers share one pool,
        // and a shut-down pool is replaced before use.
        synchronized (lock) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(5);
            }

            executor.execute(runnable);
        }
    }
}
