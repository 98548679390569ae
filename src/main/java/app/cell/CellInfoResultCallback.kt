/*
 * Receives the result of the requestCellInfoUpdate call that CellInfoPoller issues on Android Q
 * and later. When fine location is still granted and the poller has a listener, it adds network
 * type, signal strength and service state read through TelephonyUtils and forwards all of them in
 * one scheduleUpdate call; otherwise the result is dropped.
 */
package app.cell

import android.Manifest
import android.content.pm.PackageManager
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.telephony5.TelephonyUtils

class CellInfoResultCallback(private val provider: CellInfoPoller) : TelephonyManager.CellInfoCallback() {
    override fun onCellInfo(cellInfos: List<CellInfo>) {
        if (ContextCompat.checkSelfPermission(provider, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val callbacks = provider.cellInfoListener
            if (callbacks != null) {
                val networkType = TelephonyUtils.getNetworkType(provider, provider.telephonyManager)
                val signalStrength = TelephonyUtils.getSignalStrength(provider.telephonyManager)
                val serviceState = TelephonyUtils.getServiceState(provider, provider.telephonyManager, provider.cellInfoListener)
                callbacks.scheduleUpdate(cellInfos, networkType, signalStrength, serviceState)
            }
        }
    }
}
