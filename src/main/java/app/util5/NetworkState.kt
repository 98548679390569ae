package app.util5

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * The device's current connection, from the system services the application hands over at start.
 * Network types: 0 unknown (no connectivity service yet), 1 none, 2 Wi-Fi, 3 other (Ethernet,
 * VPN ...), 4 mobile data.
 */
object NetworkState {
    @JvmStatic var connectivityManager: ConnectivityManager? = null
    @JvmStatic var telephonyManager: TelephonyManager? = null

    @JvmStatic
    fun networkType(): Int {
        val manager = connectivityManager ?: return 0
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 1
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 4
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> 3
            else -> 1
        }
    }

    @JvmStatic
    fun isConnected(): Boolean = networkType() >= 2
}
