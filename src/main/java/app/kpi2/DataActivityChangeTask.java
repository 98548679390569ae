package app.kpi2;

import stats.Message2;

/**
 * Forwards both messages to the executor as event 950, with a null last argument.
 */
public final class DataActivityChangeTask implements Runnable {
    public final EventHandler executor;
    public final Message2 primary;
    public final Message2 secondary;

    public DataActivityChangeTask(EventHandler executor, Message2 primary, Message2 secondary) {
        this.executor = executor;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        executor.handleEvent(950, primary, secondary, null);
    }
}
