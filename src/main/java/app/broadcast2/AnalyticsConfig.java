package app.broadcast2;

import analytics2.AnalyticsService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The chat SDK's process-wide infrastructure: the application context its stores, broadcasts and
 * audio read, and the main-thread handler its events to the host app go through.
 */
public final class AnalyticsConfig {

    public static final AnalyticsConfig instance = new AnalyticsConfig();

    /** The application context; set when the SDK is initialised. */
    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The SDK's one analytics service (its events and user properties). */
    private final AnalyticsService analyticsService = new AnalyticsService();

    public AnalyticsService getAnalyticsService() {
        return analyticsService;
    }

    /** Runs the task now when already on the main thread, else posts it there. */
    public void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** Queues the task on the main thread. */
    public void post(Runnable task) {
        handler.post(task);
    }
}
