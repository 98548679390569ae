/*
 * Runnable that re-sends a request by passing event code 400 to the sender's handleEvent, with the
 * same SimNetworkState as both second and third arguments and the latch holder as listener.
 */
package app.kpi2;

import stats.SimNetworkState;
import app.volume.CountDownLatchHolder;

/**
 * retry scheduler
 */
public final class RequestRetryRunnable implements Runnable {

    public final CountDownLatchHolder listener;
    public final EventHandler sender;
    public final SimNetworkState request;

    public RequestRetryRunnable(EventHandler sender, SimNetworkState request, CountDownLatchHolder countDownLatchHolder) {
        this.sender = sender;
        this.request = request;
        this.listener = countDownLatchHolder;
    }

    @Override
    public final void run() {
        this.sender.handleEvent(400, this.request, this.request, this.listener);
    }
}
