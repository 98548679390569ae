/*
 * Runnable that handles a network becoming available for a WifiInformationProvider. It logs the
 * event and refreshes the provider's scan-result cache. It then stores the network on the provider
 * only if the ConnectivityManager reports it as Wi-Fi.
 */
package app.wifi.provider;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider;

import alerting.log.LogUtils;

public final class AvailableNetworkTask implements Runnable {
    public final WifiInformationProvider provider;
    public final Network network;

    public AvailableNetworkTask(WifiInformationProvider wifiInformationProvider, Network network) {
        this.provider = wifiInformationProvider;
        this.network = network;
    }

    @Override
    public final void run() {
        Network network = this.network;
        WifiInformationProvider wifiInformationProvider = this.provider;
        LogUtils.logVerbose(wifiInformationProvider.getTAG(), "onAvailable(" + network + ")");
        wifiInformationProvider.updateScanResultsCache();
        ConnectivityManager manager = wifiInformationProvider.getConnectivityManager();
        // Without a ConnectivityManager or known capabilities, the network cannot be confirmed as
        // Wi-Fi.
        if (manager != null) {
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
            // Only Wi-Fi networks are kept
            if (networkCapabilities == null || !networkCapabilities.hasTransport(1)) {
                network = null;
            }
        } else {
            network = null;
        }
        // setNetwork runs on every path, receiving null whenever the Wi-Fi check fails.
        wifiInformationProvider.setNetwork(network);
    }
}
