/*
 * Receives telephony callbacks for NetworkMonitor and pushes them into its shared state; the
 * monitor field must be set before registration, as NetworkMonitor's constructor does.
 */
package network.monitor;

import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import service.locator.AppServices;

public final class PhoneStateMonitor extends PhoneStateListener {
    public NetworkMonitor monitor;

    @Override
    public final void onDataConnectionStateChanged(int state, int networkType) {
        super.onDataConnectionStateChanged(state, networkType);
        // Data connection changes recompute the network type and mobile details, then publish only
        // once the service locator's primary store exists.
        NetworkInfo networkInfo = monitor.getActiveNetworkInfo();
        monitor.updateNetworkType(networkInfo);
        monitor.updateMobileInfo();
        if (AppServices.getInstance() != null && AppServices.getInstance().primaryStore != null) {

            monitor.publishNetworkState();
        }
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        if (AppServices.getInstance() != null && AppServices.getInstance().primaryStore != null) {
            monitor.publishNetworkState();
        }
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Signal changes are stored and folded into the mobile details without posting any event.
        monitor.signalStrength = signalStrength;
        monitor.updateMobileInfo();
    }
}
