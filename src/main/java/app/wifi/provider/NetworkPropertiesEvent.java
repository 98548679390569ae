package app.wifi.provider;

import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import wifi.monitor.WifiStateHolder;

/**
 * Applies the stored properties of a network to the Wi-Fi state: for a Wi-Fi network its
 * capabilities, and the connection info read again from the provider's WifiManager. Other
 * networks leave the state as it is.
 */
public final class NetworkPropertiesEvent implements Function1<WifiStateHolder, Unit> {
    public final LinkProperties linkProperties;
    public final NetworkCapabilities capabilities;
    public final WifiInformationProvider provider;

    public NetworkPropertiesEvent(LinkProperties linkProperties, NetworkCapabilities capabilities, WifiInformationProvider provider) {
        this.linkProperties = linkProperties;
        this.capabilities = capabilities;
        this.provider = provider;
    }

    @Override
    public Unit invoke(WifiStateHolder holder) {
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            holder.setNetworkCapabilities(capabilities);
            WifiManager wifiManager = provider.getWifiManager();
            holder.updateWifiInfo(wifiManager != null ? wifiManager.getConnectionInfo() : null);
        }
        return Unit.INSTANCE;
    }
}
