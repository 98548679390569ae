/*
 * Runnable that records new capabilities for a network. It logs the change, refreshes the
 * provider's scan-result cache, stores the capabilities in the provider's map keyed by network,
 * and then tells the callback that the network was updated.
 */
package app.wifi.provider;

import android.net.Network;
import android.net.NetworkCapabilities;

import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider;

import alerting.log.LogUtils;

public final class CapabilitiesChangedTask implements Runnable {
    public final WifiInformationProvider provider;
    public final Network network;
    public final NetworkCapabilities capabilities;
    public final WifiInformationProvider.CapabilitiesCallback listener;

    public CapabilitiesChangedTask(WifiInformationProvider provider, Network network, NetworkCapabilities networkCapabilities, WifiInformationProvider.CapabilitiesCallback callback) {

        this.provider = provider;
        this.network = network;
        this.capabilities = networkCapabilities;
        this.listener = callback;
    }

    @Override
    public final void run() {
        Network network = this.network;
        WifiInformationProvider provider = this.provider;
        LogUtils.logVerbose(provider.getTAG(), "onCapabilitiesChanged(" + network + ", " + this.capabilities + ")");
        provider.updateScanResultsCache();
        // The entry is stored before the callback runs, so the listener can read the new
        // capabilities from the provider.
        provider.getCapabilities().put(network, this.capabilities);

        this.listener.onNetworkUpdated(network);
    }
}
