/*
 * Forwards telephony callbacks to a NetworkMonitor. Data connection changes reset the network type
 * from the active network info and refresh mobile info. Signal changes store the strength and
 * refresh mobile info.
 */
package app.network;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import java.util.Objects;

import useragent2.UserAgentHolder;

public final class NetworkStateListener extends PhoneStateListener {
	/**
	 * Must be assigned before any callback fires, since every handler dereferences it.
	 */
	public NetworkMonitor monitor;

	@Override
	public final void onDataConnectionStateChanged(final int state, final int mNetworkType) {
		super.onDataConnectionStateChanged(state, mNetworkType);

		monitor.setNetworkType(monitor.getActiveNetworkInfo());
		monitor.updateMobileInfo();

		// The network type is refreshed only once UserAgentHolder holds a provider.
		if (UserAgentHolder.getInstance() != null && UserAgentHolder.getInstance().info != null)
			monitor.updateNetworkType();
	}

	@Override
	public final void onServiceStateChanged(final ServiceState serviceState) {
		Objects.toString(serviceState);
		super.onServiceStateChanged(serviceState);
		monitor.getClass();
		if (UserAgentHolder.getInstance() != null && UserAgentHolder.getInstance().info != null) {
			monitor.updateNetworkType();
		}
	}

	@Override
	public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
		Objects.toString(signalStrength);
		super.onSignalStrengthsChanged(signalStrength);
		monitor.setSignalStrength(signalStrength);
		monitor.updateMobileInfo();
	}
}
