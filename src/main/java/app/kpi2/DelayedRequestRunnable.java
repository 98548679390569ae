/*
 * Defers an event until run, then forwards the stored request and callback to the event handler
 * with event code 300 and a null last argument.
 */
package app.kpi2;

import stats.SimNetworkState;

public final class DelayedRequestRunnable implements Runnable {
    public final EventHandler sender;
    public final SimNetworkState request;
    public final SimNetworkState callback;

    public DelayedRequestRunnable(EventHandler eventHandler, SimNetworkState request, SimNetworkState callback) {
        this.sender = eventHandler;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.sender.handleEvent(300, this.request, this.callback, null);
    }
}
