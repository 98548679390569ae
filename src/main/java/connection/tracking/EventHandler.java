/*
 * Forwards each ConnectionEvent message arriving on the given looper to
 * ConnectionKpiProvider.onReceiveEvent for its provider; messages of any other type are ignored.
 */
package connection.tracking;

import android.os.Looper;

import app.events.model.ConnectionEvent;
import app.kpi2.ListenerMarker;
import app.kpi2.LooperDispatcher;

public final class EventHandler extends LooperDispatcher {

	public final ConnectionKpiProvider provider;

	public EventHandler(ConnectionKpiProvider provider, Looper looper) {
		super(looper);
		this.provider = provider;
	}

	@Override
	public final void onMessage(ListenerMarker message) {
		if ((message instanceof ConnectionEvent)) {
			ConnectionKpiProvider.onReceiveEvent(provider, (ConnectionEvent) message);
		}
	}
}
