/*
 * Rebuilds the single-cell summary from a cell location, service state and signal strength, and
 * notifies the monitor's callback when it differs from the last one. The network type is resolved
 * with no cell list and no connection status, and only its generation feeds CellInfoBuilder.
 */
package app.cell

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.telephony5.CellInfoBuilder
import app.telephony5.ConnectionEnums

class CellLocationUpdateTask(
    private val subscriptionId: Int,
    private val cellLocation: CellLocation?,
    private val serviceState: ServiceState?,
    private val signalStrength: SignalStrength?,
    private val source: String?,
    private val monitor: CellInfoMonitor
) : Runnable {

    override fun run() {
        val connStatus = ConnectionEnums.DEFAULT.resolveNetworkType(
            subscriptionId, emptyList(), null, monitor.carrierAggregationReceiver
        )

        // A location already stored on the monitor takes precedence; the passed location is used
        // only while none is stored.
        val info = CellInfoBuilder.buildCellInfo(
            monitor.lastCellLocation ?: cellLocation,
            signalStrength,
            serviceState,
            connStatus.generation,
            source,
            monitor.radioProcessorRepository
        )

        if (info != null) {
            val lastInfo = monitor.lastCellInformation

            // A new or changed result is saved together with the signal strength it was built from
            // before the callback is told.
            if (lastInfo == null || lastInfo != info) {

                monitor.lastCellInformation = info
                monitor.lastSignalStrength = signalStrength

                monitor.callback.notifyCellChanged(info)
                return
            }
        }

        // When nothing was built or it was unchanged, the signal strength is stored only if no
        // cell information exists yet, so SignalCellUpdateTask has one to fall back on.
        if (monitor.lastCellInformation == null) {
            monitor.lastSignalStrength = signalStrength
        }
    }
}
