/*
 * Recomputes the cell states of one CellMonitor and tells its callbacks only when they changed.
 * Holding the owner's lock, it copies the current states and maps the TelephonyManager data state
 * to a DataConnectionState. It then builds new states from the given previous details and service
 * state. When the result differs, it notifies every callback with the old and new lists before
 * storing the new list.
 */
package app.cell

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import radio.state.CellDetails
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import alerting.log.LogUtils
import androidx.core.content.ContextCompat
import radio.state.DataConnectionState

class CellStateChangeNotifier(private val owner: CellMonitor, private val previousInformations: List<CellDetails>, private val serviceState: ServiceState?) : Runnable {

    override fun run() {
        synchronized(owner) {
            LogUtils.logVerbose(owner.TAG, "[notify callbacks] Running for ${owner.callbacks.size}")
            // A copy, so the previous list handed to callbacks keeps the states from before this
            // run.
            val previousRadioInformations = owner.cellStates.toList()
            val dataState = if (owner.telephonyManager != null) {
                val hasNetworkStatePermission: Boolean
                val isDataEnabledForApp: Boolean
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (ContextCompat.checkSelfPermission(owner.context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    hasNetworkStatePermission = true
                    isDataEnabledForApp = owner.telephonyManager.isDataEnabled
                } else {
                    hasNetworkStatePermission = false
                    // Before O or without ACCESS_NETWORK_STATE, data counts as enabled, so
                    // DATA_DISCONNECTED maps to DISCONNECTED and never to DISABLED_BY_USER.
                    isDataEnabledForApp = true
                }
                when (owner.telephonyManager.dataState) {
                    TelephonyManager.DATA_DISCONNECTED -> {
                        if (!isDataEnabledForApp && hasNetworkStatePermission) {
                            DataConnectionState.DISABLED_BY_USER
                        } else {
                            DataConnectionState.DISCONNECTED
                        }
                    }
                    TelephonyManager.DATA_CONNECTING -> DataConnectionState.CONNECTING
                    TelephonyManager.DATA_CONNECTED -> DataConnectionState.CONNECTED
                    TelephonyManager.DATA_SUSPENDED -> DataConnectionState.SUSPENDED
                    else -> {
                        DataConnectionState.UNKNOWN
                    }
                }
            } else {
                DataConnectionState.UNKNOWN
            }
            val radioInformations = owner.buildCellStates(previousInformations, serviceState, dataState)
            // Equal lists mean nothing changed, so no callback runs and cellStates is left as it
            // is.
            if (previousRadioInformations == radioInformations) {
                return
            }
            for (callbacks in owner.callbacks) {
                callbacks.onRadioChanged(previousRadioInformations, radioInformations)
            }
            // Stored after the callbacks have run, so during notification owner.cellStates still
            // holds the old states.
            owner.cellStates = radioInformations.toMutableList()
        }
    }
}
