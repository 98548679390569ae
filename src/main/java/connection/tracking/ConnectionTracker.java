package connection.tracking;

import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.net.InetAddress;
import java.util.Timer;

import alerting.log.LogUtils;
import app.events.model.ConnectionEvent;
import app.sim.SimIdentifier;
import app.test.KpiMode;
import app.kpi2.KpiRecorder;
import app.kpi2.KpiProviderHost;

/**
 * Tracks one network connection and the KPI associated to it.
 */
public final class ConnectionTracker implements EQKpiEventInterface {

	// The last state reported for the connection
	public int state = 1;
	/**
	 * Set while a delayed state 6 event waits, so repeated state 6 events schedule only one
	 * timeout.
	 */
	public boolean timeoutPending = false;
	public Timer timeoutTimer;
	// The key of the underlying connection
	public final String key;
	// The name of the APN as reported by the underlying connection
	public final String description;
	// The IP address of the underlying connection
	public InetAddress address;
	// The type of the underlying connection
	public final int apnId;
	// The SIM dedicated to this new network connection
	public final SimIdentifier apn;
	// The KPI associated to the connection
	public final EQConnectionKpi kpi;
	// Notified when the connection is closed
	public final ConnectionListener listener;
	public final KpiProviderHost session;
	public String remoteName;

	/**
	 * The creating event is not applied here: state stays 1 until processEvent runs, and the
	 * address is taken from the event.
	 */
	public ConnectionTracker(ConnectionListener listener, ConnectionEvent event, SimIdentifier apn,
			KpiProviderHost session) {
		this.kpi = new EQConnectionKpi(
				KpiMode.SLM);
		KpiRecorder.getInstance()
				.addFullParts(this.kpi, event.timestamp, event.timestamp, -1, session);
		this.listener = listener;
		this.key = event.buildKey();
		this.description = event.apn;
		this.address = event.ipAddress;
		this.apnId = event.type;
		this.apn = apn;
		this.session = session;
	}

	public final synchronized void processEvent(ConnectionEvent event) {
		// State 6 is only handled after a delay, unless the connection comes back meanwhile
		if (event.state == 6) {
			if (!timeoutPending) {
				timeoutTimer = new Timer();
				timeoutPending = true;
				timeoutTimer.schedule(new DisconnectTimeoutTask(this, event), 5000L);
			}
		} else {
			// Reconnecting with a different IP closes this tracker and reinjects the event, so a
			// new tracker is created for it; this tracker still gets handleEvent below.
			if (address != null && event.ipAddress != null && (event.state == 2
					|| event.state == 3)) {
				if (!address.equals(event.ipAddress)) {
					LogUtils.logInfo("ACME-PDP-SLM",
							"IP address changed, "
									+ "connection has dropped, create a new one");
					listener.onConnectionClosed(key, this, event);
				} else {
					// The same IP back in state 2 or 3 cancels the delayed disconnect.
					if (timeoutTimer != null) {
						timeoutTimer.cancel();
					}
					timeoutPending = false;
				}
			}
			handleEvent(event);
		}
	}

	/**
	 * Also called from the timeout task's thread, holding this object's lock. Example:
	 * state 3 then event 7 ends the connection; state 1 then event 6 only updates state; state 5
	 * never ends it.
	 */
	public final void handleEvent(ConnectionEvent event) {
		if (address == null && event.ipAddress != null) {
			address = event.ipAddress;
		}
		remoteName = event.reason;
		// The connection is over when it goes from state 2 or 3 to state 6 or 7
		boolean connectionEnded = (state == 3 || state == 2)
				&& (event.state == 6 || event.state == 7);
		state = event.state;
		// A state 6 event only gets here from the delayed task, so its timer is no longer needed
		if (event.state == 6 && timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		LogUtils.logDebug("ACME-PDP-SLM",
				"Connection is over: "
						+ connectionEnded + " (timeout" + timeoutPending + ")");
		if (connectionEnded) {
			listener.onConnectionClosed(key, this, null);
		}
	}

	@Override
	public final long getDate() {
		throw new NullPointerException();
	}

	@Override
	public final int getTbmValue() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final String getTbmKey() {
		throw new UnsupportedOperationException();
	}

	/**
	 * With a non-null reinject, the listener may call back into event handling on the same thread
	 * before onConnectionClosed returns.
	 */
	public interface ConnectionListener {

		/**
		 * @param connection The closed connection
		 * @param reinject If not null, the network event causing the reinjection
		 */
		void onConnectionClosed(String key, ConnectionTracker connection, ConnectionEvent reinject);
	}

}
