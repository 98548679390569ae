package kpi.values

import android.telephony.TelephonyManager
import app.functional.Reducer
import app.radio.NetworkStatus
import app.telephony.TelephonySource

/**
 * Turns a SIM state (TelephonyManager.SIM_STATE_*) into its [NetworkStatus]; other states are UNKNOWN.
 */
class CellValueTracker : Reducer<TelephonySource, Int, NetworkStatus> {
    override fun reduce(result: Int, target: TelephonySource): NetworkStatus = when (result) {
        TelephonyManager.SIM_STATE_ABSENT -> NetworkStatus.ABSENT
        TelephonyManager.SIM_STATE_NETWORK_LOCKED -> NetworkStatus.NETWORK_LOCKED
        TelephonyManager.SIM_STATE_PIN_REQUIRED -> NetworkStatus.PIN_REQUIRED
        TelephonyManager.SIM_STATE_PUK_REQUIRED -> NetworkStatus.PUK_REQUIRED
        TelephonyManager.SIM_STATE_READY -> NetworkStatus.READY
        else -> NetworkStatus.UNKNOWN
    }
}
