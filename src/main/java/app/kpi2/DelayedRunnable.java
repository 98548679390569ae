package app.kpi2;

import stats.Message2;

public final class DelayedRunnable implements Runnable {
    public final EventHandler target;
    public final Message2 payload;

    public DelayedRunnable(EventHandler target, Message2 payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        EventHandler handler = this.target;
        Message2 message = this.payload;
        // The payload fills both message positions, and the last argument is always null.
        handler.handleEvent(100, message, message, null);
    }
}
