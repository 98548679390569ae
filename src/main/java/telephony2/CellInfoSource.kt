/*
 * Wraps a CellInfo in a public field. The signal strength, service state and network type
 * arguments are accepted but not stored.
 */
package telephony2

import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import radio.state.NetworkType

class CellInfoSource(
    @JvmField val cellInfo: CellInfo,
    signalStrength: SignalStrength?,
    serviceState: ServiceState?,
    networkType: NetworkType
) {
    override fun toString(): String {
        return "CellInfoSource{mCellInfo=$cellInfo}"
    }
}
