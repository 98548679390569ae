package connection.tracking;

import java.util.TimerTask;

import app.events.model.ConnectionEvent;
import alerting.log.LogUtils;

/**
 * The task triggered if a disconnection event is triggered and never closed
 */
public final class DisconnectTimeoutTask extends TimerTask {

	public final ConnectionEvent event;
	public final ConnectionTracker tracker;

	public DisconnectTimeoutTask(ConnectionTracker tracker, ConnectionEvent event) {
		this.tracker = tracker;
		this.event = event;
	}

	@Override
	public final void run() {
		LogUtils.logInfo("ACME-PDP-SLM", "Time's up! Disconnect this event");
		// Under the tracker's lock, as processEvent runs on the event thread. A reconnection handled
		// meanwhile has cleared timeoutPending, so the disconnect is dropped.
		synchronized (tracker) {
			if (!tracker.timeoutPending) {
				return;
			}
			tracker.timeoutPending = false;
			tracker.handleEvent(event);
		}
	}
}
