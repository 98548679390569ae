package app.alerting;

/**
 * One tick of a running AlertTimer: hands the time spent without coverage so far to the
 * no-coverage alerts.
 */
public final class TimerTick implements Runnable {
    public final AlertTimer timer;

    public TimerTick(AlertTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.manager.setNoCoverageDuration(System.currentTimeMillis() - timer.startTime);
    }
}
