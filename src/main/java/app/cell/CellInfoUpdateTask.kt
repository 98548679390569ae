/*
 * Turns one batch of platform CellInfo objects into CellDetails and notifies the callback when the
 * result differs from the last batch. It first maps each cell to a generation to resolve the
 * connection status and network type. It then builds one CellDetails per cell while holding the
 * lock on the shared signalModules, filling fields by cell type and adding the network type and
 * operator name. The finished list is compared with monitor.cellInfoList; on change it is stored
 * there and a CellStateChangeNotifier is posted to the CellMonitor.
 */
package app.cell

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.ServiceState
import android.telephony.SignalStrength
import alerting.log.LogUtils
import app.radio.signal.CellInfoExtractor
import app.telephony5.ConnectionEnums
import androidx.core.content.ContextCompat
import radio.state.CellDetails
import radio.state.Generation2G
import telephony2.CellInfoSource

class CellInfoUpdateTask(
    private val cellInfos: List<CellInfo>?,
    private val serviceState: ServiceState?,
    private val signalStrength: SignalStrength?,
    private val subscriptionId: Int,
    private val monitor: CellInfoMonitor
) : Runnable {

    override fun run() {
        // A null list counts as empty, so an empty batch still runs through and can replace a
        // previously non-empty cellInfoList.
        val cellInfoList = cellInfos ?: emptyList()

        val generations = cellInfoList.map { cellInfo ->
            when {
                cellInfo is CellInfoGsm ->
                    Generation2G.GENERATION_2G

                cellInfo is CellInfoWcdma ->
                    Generation2G.GENERATION_3G

                // TD-SCDMA and NR cell classes exist only from API 29, so the SDK check comes
                // first and short-circuits the type test on older releases.
                VERSION.SDK_INT >= VERSION_CODES.Q &&
                        cellInfo is CellInfoTdscdma ->
                    Generation2G.GENERATION_3G

                cellInfo is CellInfoLte ->
                    Generation2G.GENERATION_4G

                VERSION.SDK_INT >= VERSION_CODES.Q &&
                        cellInfo is CellInfoNr ->
                    Generation2G.GENERATION_5G

                else ->
                    Generation2G.GENERATION_UNKNOWN
            }
        }

        val connStatus = ConnectionEnums.resolveConnectionType(
            serviceState,
            generations
        )

        val networkType = ConnectionEnums.DEFAULT.resolveNetworkType(
            subscriptionId,
            cellInfoList,
            connStatus,
            monitor.carrierAggregationReceiver
        )

        val cells = mutableListOf<CellDetails?>()

        for (cellInfo in cellInfoList) {

            val info = CellInfoSource(
                cellInfo,
                signalStrength,
                serviceState,
                networkType
            )

            // The signalModules extractors keep values after process (operatorName is read back
            // below). The whole fill-and-build therefore runs under their lock, so one cell's
            // values cannot mix with another's.
            val cellDetails = synchronized(monitor.radioProcessorRepository.signalModules) {
                val builder = CellDetails.Builder(CellDetails.CellSource.CELL_INFO)

                if (VERSION.SDK_INT >= VERSION_CODES.P) {
                    // cellConnectionStatus exists only from API 28; below that the builder keeps
                    // its default.
                    builder.connectionStatus = cellInfo.cellConnectionStatus
                }

                when {
                    cellInfo is CellInfoGsm -> {
                        monitor.radioProcessorRepository.signalModules.fillGsm(builder, cellInfo)
                    }

                    cellInfo is CellInfoWcdma -> {
                        monitor.radioProcessorRepository.signalModules.fillWcdma(builder, cellInfo)
                    }

                    VERSION.SDK_INT >= VERSION_CODES.Q &&
                            cellInfo is CellInfoTdscdma -> {

                        // For TD-SCDMA the processors are run on the cell, and only registration,
                        // timestamp and generation are set on the builder directly.
                        for (processor in monitor.radioProcessorRepository.signalModules
                            .cellInfoTdscdmaSourceExtractor.items) {
                            processor.process(cellInfo)
                        }

                        builder.registered = cellInfo.isRegistered
                        builder.timestamp = with(CellInfoExtractor) { cellInfo.toEpochMillis() }
                        builder.generation = Generation2G.GENERATION_3G
                    }

                    cellInfo is CellInfoLte -> {
                        monitor.radioProcessorRepository.signalModules.fillLte(builder, cellInfo)

                        // For LTE and NR the SignalStrength is also applied when present; GSM and
                        // WCDMA cells use only their own CellInfo.
                        signalStrength?.let {
                            monitor.radioProcessorRepository.signalModules.fillSignalStrength(builder, it)
                        }
                    }

                    VERSION.SDK_INT >= VERSION_CODES.Q &&
                            cellInfo is CellInfoNr -> {

                        monitor.radioProcessorRepository.signalModules.fillNr(builder, cellInfo)

                        signalStrength?.let {
                            monitor.radioProcessorRepository.signalModules.fillSignalStrength(builder, it)
                        }
                    }
                }

                // Only cells of the same generation as the resolved network type receive it. For
                // example, with an LTE network type, a neighbouring GSM cell gets no network type
                // and no extra enrichmentCount.
                if (builder.generation == networkType.generation) {
                    builder.networkType = networkType
                    builder.enrichmentCount++
                }

                // The operator name falls back to the service state only when the cell-type fill
                // left it null or blank; the processors receive serviceState even when it is null.
                if (builder.operatorName.isNullOrBlank()) {

                    for (processor in monitor.radioProcessorRepository.signalModules
                        .serviceStateRadioSourceExtractor.items) {
                        processor.process(serviceState)
                    }

                    builder.operatorName =
                        monitor.radioProcessorRepository.signalModules
                            .serviceStateRadioSourceExtractor.operatorName?.value
                }

                builder.build()
            }

            LogUtils.logVerbose(
                "CellInfoHelper",
                "From $cellInfo, $signalStrength, $serviceState, $networkType to $cellDetails"
            )

            cells.add(cellDetails)
        }

        // List equality compares element by element with CellDetails.equals, so an identical batch
        // stops here without notifying.
        if (cells == monitor.cellInfoList) {
            return
        }

        val previousCells =
            monitor.cellInfoList?.toList() ?: emptyList()

        // The list is stored before notifying, so the next task compares against this batch.
        monitor.cellInfoList =
            cells.toMutableList()

        monitor.callback.let { cellMonitor ->

            val recentCells =
                cellMonitor.getRecentCellInfos()

            val context =
                cellMonitor.context

            val telMgr =
                cellMonitor.telephonyManager

            val poller =
                cellMonitor.cellInfoPoller

            // This shadows the constructor's serviceState. The notifier gets a fresh read from
            // TelephonyManager when one exists, the API is 26+ and READ_PHONE_STATE is granted;
            // otherwise it gets the poller's last cached value, which may be null.
            val serviceState =
                if (
                    telMgr != null &&
                    VERSION.SDK_INT >= VERSION_CODES.O &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    telMgr.serviceState
                } else {
                    poller?.lastServiceState
                }

            // Callbacks are reached through cellMonitor.post with a CellStateChangeNotifier
            // carrying the recent cells and service state, not called from here.
            cellMonitor.post(
                CellStateChangeNotifier(
                    cellMonitor,
                    recentCells,
                    serviceState
                ),
                "notify callbacks"
            )
        }
    }
}
