/*
 * Holds the telephony dependencies and the latest observed cell state for one monitor, and runs
 * cell-info refreshes on an executor. scheduleUpdate wraps its arguments in a CellInfoUpdateTask
 * and submits it. That task and the location and signal tasks read and write the last* fields and
 * cellInfoList directly, so this object is the state they share.
 */
package app.cell

import android.content.Context
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.telephony.CellInfo
import app.telephony.signal2.SignalCollector
import radio.state.CellDetails
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class CellInfoMonitor(context: Context, telephonyManager: TelephonyManager, radioProcessorRepository: SignalCollector, carrierAggregationReceiver: CarrierAggregationReceiver, executor: ExecutorService, callback: CellMonitor) {
    val executor: ExecutorService

    val context: Context
    val telephonyManager: TelephonyManager
    val radioProcessorRepository: SignalCollector
    val carrierAggregationReceiver: CarrierAggregationReceiver
    val callback: CellMonitor

    // Holds the latest signal strength, cell location and cell info details that we've observed.
    var lastServiceState: ServiceState? = null
    var lastSignalStrength: SignalStrength? = null
    var lastCellLocation: CellLocation? = null
    var lastCellInformation: CellDetails? = null

    // Stores the current list of CellInfo details that have been processed.
    @JvmField
    var cellInfoList: List<CellDetails?>? = null

    init {
        this.telephonyManager = telephonyManager
        this.radioProcessorRepository = radioProcessorRepository
        this.carrierAggregationReceiver = carrierAggregationReceiver
        this.executor = executor
        this.callback = callback
        this.context = context
    }

    @Synchronized
    fun scheduleUpdate(
        cellInfoList: List<CellInfo>?,
        subscriptionId: Int,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?
    ): Future<*> {
        return this.executor.submit(
            CellInfoUpdateTask(
                cellInfoList,
                serviceState,
                signalStrength,
                subscriptionId,
                this
            )
        )
    }
}
