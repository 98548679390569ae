/*
 * Runnable that, when run, passes event code 1000 to the EventHandler, with the same
 * SimNetworkState request as both payload arguments and null as the last one.
 */
package app.kpi2;

import stats.SimNetworkState;

public final class DelayedTaskRunnable implements Runnable {

    public final EventHandler manager;
    public final SimNetworkState request;

    public DelayedTaskRunnable(EventHandler manager, SimNetworkState request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {
        this.manager.handleEvent(1000, this.request, this.request, null);
    }
}
