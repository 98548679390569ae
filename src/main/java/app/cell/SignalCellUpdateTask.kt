/*
 * Counterpart of CellLocationUpdateTask for a new signal reading. It builds the summary from the
 * passed location and the monitor's stored signal strength, and notifies the callback only on
 * change.
 */
package app.cell

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.telephony5.CellInfoBuilder
import app.telephony5.ConnectionEnums

class SignalCellUpdateTask(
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

        // A stored signal strength takes precedence; the passed one is used only while none is
        // stored.
        val info = CellInfoBuilder.buildCellInfo(
            cellLocation,
            monitor.lastSignalStrength ?: signalStrength,
            serviceState,
            connStatus.generation,
            source,
            monitor.radioProcessorRepository
        )

        if (info == null) {
            return
        }

        val last = monitor.lastCellInformation

        // On an unchanged result the location is recorded only if none is stored yet, so an
        // earlier location is kept.
        if (last != null && last == info) {
            if (monitor.lastCellLocation == null) {
                monitor.lastCellLocation = cellLocation
            }

            return
        }

        // Info and location are updated together before notifying, so the next comparison uses
        // this result.
        monitor.lastCellInformation = info
        monitor.lastCellLocation = cellLocation

        monitor.callback.notifyCellChanged(info)
    }
}
