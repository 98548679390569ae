/*
 * Pairs a NetworkRequestCompat with the platform callback to register: the ConnectivityCallback is
 * wrapped in NetworkCallbackApi31 together with callbackId on API 31 and later, and in
 * NetworkCallbackLegacy otherwise, where callbackId is not used.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.os.Build

class NetworkCallbackRegistration(
    @JvmField
    val request: NetworkRequestCompat,
    callbackId: Int,
    networkCallback: ConnectivityCallback
) {
    @JvmField
    val networkCallback: ConnectivityManager.NetworkCallback = if (Build.VERSION.SDK_INT >= 31) {
        NetworkCallbackApi31(callbackId, networkCallback)
    } else {
        NetworkCallbackLegacy(networkCallback)
    }
}
