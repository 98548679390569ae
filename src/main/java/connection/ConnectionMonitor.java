package connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.wifi.scan.WifiInformation;
import network.ConnectionState;

/**
 * Reads the current Wi-Fi connection state (RoamingRule's WIFI_ONLY mode lets tasks run only while
 * it is CONNECTED). The state is worked out as WifiInformation does.
 */
public final class ConnectionMonitor {
    public final Context context;

    public ConnectionMonitor(Context context) {
        this.context = context;
    }

    public Status getStatus() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Integer wifiState = wifiManager != null ? Integer.valueOf(wifiManager.getWifiState()) : null;
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        WifiInformation information = new WifiInformation(System.currentTimeMillis(), wifiState, networkInfo,
                null, null, null, null, null, null, false, null);
        return new Status(information.getConnectionState());
    }

    public static final class Status {
        public final ConnectionState state;

        public Status(ConnectionState state) {
            this.state = state;
        }
    }
}
