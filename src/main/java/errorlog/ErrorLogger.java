package errorlog;

/**
 * Errors thrown by scheduled tasks that nobody else can receive: they go to the current thread's
 * uncaught exception handler, as an uncaught throw would.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
