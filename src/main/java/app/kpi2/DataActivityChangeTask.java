package app.kpi2;

import stats.SimNetworkState;

/**
 * Forwards both messages to the executor as event 950, with a null last argument.
 */
public final class DataActivityChangeTask implements Runnable {
    public final EventHandler executor;
    public final SimNetworkState primary;
    public final SimNetworkState secondary;

    public DataActivityChangeTask(EventHandler executor, SimNetworkState primary, SimNetworkState secondary) {
        this.executor = executor;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        executor.handleEvent(950, primary, secondary, null);
    }
}
