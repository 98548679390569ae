/*
 * Derives a RadioNetworkState by checking airplane mode first and otherwise mapping the
 * ServiceState value. Only an in-service state leads to comparing the serving cell's MCC and MNC
 * with the SIM's. A different MCC means international roaming, a matching MCC with a different MNC
 * means national roaming, and matching MCC and MNC mean the home network.
 */
package app.telephony5

import android.content.ContentResolver
import android.provider.Settings
import android.telephony.ServiceState
import app.radio.NetworkStatus
import app.radio.SimInfo
import radio.state.CellDetails
import radio.state.RadioNetworkState

/**
 * Klasse zur Ermittlung des Roaming-Status.
 */
object RoamingStatusResolver {

    /**
     * Hauptfunktion zur Ermittlung des Roaming-Status.
     *
     * @param cellDetails Aktuelle Zellinformationen.
     * @param simInfo SIM-Informationen.
     * @param serviceState Den Dienstzustand.
     *
     * @return Der ermittelte Roaming-Status.
     */
    fun resolveRoamingStatus(
        cellDetails: CellDetails?,
        simInfo: SimInfo?,
        serviceState: ServiceState?,
        contentResolver: ContentResolver
    ): RadioNetworkState {
        // A missing setting counts as off through the default 0. Any non-zero value means airplane
        // mode, which takes precedence over every service state.
        val isAirplaneModeOn = Settings.Global.getInt(
            contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0

        return if (isAirplaneModeOn) {
            RadioNetworkState.AIRPLANE
        } else {
            when (serviceState?.state) {
                ServiceState.STATE_IN_SERVICE -> {
                    // No roaming decision is possible without cell details and a SIM whose
                    // networkStatus is READY, or, below, without both cell operator codes; each of
                    // these cases returns UNKNOWN.
                    if (cellDetails == null || simInfo == null || simInfo.networkStatus != NetworkStatus.READY) {
                        return RadioNetworkState.UNKNOWN
                    }

                    // MCC/MNC-Vergleich, um internationales/nationales Roaming zu bestimmen
                    val cellMcc = cellDetails.mcc ?: return RadioNetworkState.UNKNOWN
                    val cellMnc = cellDetails.mnc ?: return RadioNetworkState.UNKNOWN

                    // For example, SIM mcc 100 and mnc 01 with cell mcc 100 and mnc 02 gives
                    // ROAMING_NATIONAL, while cell mcc 200 gives ROAMING_INTERNATIONAL regardless
                    // of the mnc.
                    return if (cellMcc != simInfo.mcc) {
                        RadioNetworkState.ROAMING_INTERNATIONAL // International Roaming
                    } else {
                        if (cellMnc != simInfo.mnc) {
                            RadioNetworkState.ROAMING_NATIONAL // National Roaming
                        } else {
                            RadioNetworkState.HOME_NETWORK // Heimnetz
                        }
                    }
                }
                // A null service state or any state not listed here falls through to UNKNOWN.
                ServiceState.STATE_OUT_OF_SERVICE -> RadioNetworkState.SEARCHING
                ServiceState.STATE_EMERGENCY_ONLY -> RadioNetworkState.EMERGENCY_ONLY
                ServiceState.STATE_POWER_OFF -> RadioNetworkState.NO_SERVICE
                else -> RadioNetworkState.UNKNOWN
            }
        }
    }
}
