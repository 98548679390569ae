package app.alerting;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Measures one period without coverage for the no-coverage alerts: AlertManager.onKpiEvent
 * starts it (running, startTime, a TimerTick every 10 seconds on executor) when the radio loses
 * service and stops it when service is back.
 */
public final class AlertTimer {
    public final AlertManager manager;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public boolean running;
    public long startTime;
    public ScheduledFuture<?> future;

    public AlertTimer(AlertManager manager) {
        this.manager = manager;
    }

    /** Cancels the ticks; a timer that is not running stays stopped. */
    public synchronized void stop() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        running = false;
    }
}
