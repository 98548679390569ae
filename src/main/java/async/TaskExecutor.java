package async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread on which the chat reads and writes its database, in order.
 */
public final class TaskExecutor {

    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(final Runnable task) {
        synchronized (TaskExecutor.class) {
            if (executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
        }
        executor.execute(task);
    }
}
