/*
 * Bundles a cell location with the signal strength, service state, operator and 2G generation read
 * alongside it. Each is a public field, and only the location is non-null.
 */
package telephony2

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import radio.state.Generation2G

class CellLocationSource(
    @JvmField val cellLocation: CellLocation,
    @JvmField val signalStrength: SignalStrength?,
    @JvmField val serviceState: ServiceState?,
    @JvmField val networkOperator: String?,
    @JvmField val networkGeneration: Generation2G
) {
    /**
     * The service state is left out, and a missing operator prints as 'null'.
     */
    override fun toString(): String {
        return "CellLocationSource{mCellLocation=$cellLocation, mSignalStrength=$signalStrength, " +
               "mNetworkOperator='$networkOperator', mNetworkGeneration=$networkGeneration}"
    }
}
