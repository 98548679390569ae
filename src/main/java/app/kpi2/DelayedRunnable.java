/*
 * Defers a SimNetworkState delivery: run passes it to the EventHandler as event code 100, in both
 * the second and third arguments, with null last.
 */
package app.kpi2;

import stats.SimNetworkState;

public final class DelayedRunnable implements Runnable {
    public final EventHandler target;
    public final SimNetworkState payload;

    public DelayedRunnable(EventHandler target, SimNetworkState payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        EventHandler handler = this.target;
        SimNetworkState message = this.payload;
        handler.handleEvent(100, message, message, null);
    }
}
