/*
 * Turns the cells seen for one subscription into RadioInformation records and keeps a telephony
 * listener registered for them. The constructor narrows the telephony manager to the subscription
 * and builds a CellInfoMonitor, a SubscriptionTelephonyListener and a CellInfoPoller on it; all
 * three are null without a manager. start begins polling, seeds the listener with the current cell
 * location and cells, then softReboot registers its events through TelephonyCallback from API 31
 * or a PhoneStateListener mask below. notifyCellChanged posts a CellStateChangeNotifier with
 * last-minute cells and a service state; stop unregisters, cancels polling and clears the
 * monitor's list.
 */
package app.cell

import alerting.log.LogUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.monitor.MonitorBase
import app.radio.SimProvider
import app.reflect.ReflectionFactory
import app.telephony.signal2.SignalCollector
import app.telephony5.ConnectionEnums
import app.telephony5.RoamingStatusResolver
import radio.state.CellDetails
import radio.state.DataConnectionState
import radio.state.Generation2G
import radio.state.NetworkType
import radio.state.RadioInformation
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@SuppressLint("NewApi")
class CellMonitor(
    context: Context,
    radioProcessorRepository: SignalCollector,
    carrierAggregation4GBroadcastReceiver: CarrierAggregationReceiver,
    simInformationProvider: SimProvider,
    subscriptionId: Int?,
    reflectionFactory: ReflectionFactory,
    telephonyManager: TelephonyManager?
) : MonitorBase<RadioChangeCallback>(context) {
    private val simInfoProvider = simInformationProvider
    private val subscriptionId = subscriptionId
    var cellStates : List<RadioInformation> = mutableListOf()
    /**
     * With a subscription id the manager is re-scoped through createForSubscriptionId, so every
     * query below targets that subscription; with a null id the given manager is used as is, and a
     * null manager leaves every telephony-backed field below null.
     */
    val telephonyManager = telephonyManager?.let {
        if (subscriptionId != null) {
            it.createForSubscriptionId(subscriptionId)
        } else {
            it
        }
    }

    /**
     * Holds the cell list, last cell and last service state read by getRecentCellInfos and
     * notifyCellChanged; stop queues ClearListTask on its executor.
     */
    val cellInfoPoller = this.telephonyManager?.let {
        CellInfoMonitor(context, it, radioProcessorRepository, carrierAggregation4GBroadcastReceiver, Executors.newSingleThreadExecutor(),  this)
    }

    private val telephonyCallback = this.telephonyManager?.let {
        SubscriptionTelephonyListener(it, cellInfoPoller, this)
    }

    private val periodicTask = this.telephonyManager?.let { manager ->
        telephonyCallback?.let {
            CellInfoPoller(context, manager, cellInfoPoller)
        }
    }

    override fun anyOfPermissions(): List<String> = listOf(
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Merges the poller's cell list, with nulls dropped, and its last cell, then keeps only
     * entries stamped within the past 60 seconds; without a poller the result is empty.
     */
    fun getRecentCellInfos(): List<CellDetails> {
        cellInfoPoller ?: return listOf()

        val now = System.currentTimeMillis()
        val recentCells = mutableListOf<CellDetails>()

        val recentList = cellInfoPoller.cellInfoList?.filterNotNull()?.toMutableList() ?: mutableListOf()
        val last =  cellInfoPoller.lastCellInformation
        if (last != null) {
            recentList.add(last)
        }


        // append useful
        recentCells.addAll(
            recentList.filter {
                // Strictly newer than one minute ago: at now = 1,000,000 ms the cutoff is 940,000,
                // so a cell stamped 940,000 is dropped and one stamped 940,001 kept.
                it.timestamp > now - 60 * 1000
            }
        )
        return recentCells.toList()
    }

    /**
     * Produces one RadioInformation per cell, all sharing the same SIM, network type, connection
     * type and data connection state, while roaming is resolved per cell; an empty cell list still
     * yields a single record with a null cell.
     */
    fun buildCellStates(
        allCellInfos: List<CellDetails>,
        serviceState: ServiceState?,
        dataConnectionState: DataConnectionState,
    ): ArrayList<RadioInformation> {
        val sim = simInfoProvider.findSim(subscriptionId)
        val context = this.context

        val cellStates = ArrayList<RadioInformation>()

        // The connection type comes from the service state together with the generations of all
        // cells, registered or not.
        val connType = ConnectionEnums.resolveConnectionType(
            serviceState,
            allCellInfos.map { it.generation })


        // Null when there is no manager. The raw code is the data network type when
        // READ_PHONE_STATE is granted, otherwise the general network type, and it maps to the
        // matching NetworkType or NETWORK_TYPE_UNKNOWN.
        val networkType = telephonyManager?.let { manager ->
            val code = if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                manager.dataNetworkType
            } else {
                manager.networkType
            }

            ConnectionEnums.connectionTypes
            val resolvedType: NetworkType = NetworkType.all.firstOrNull {
                it.code == code
            } ?: NetworkType.NETWORK_TYPE_UNKNOWN

            // Only registered cells count here. If some exist and all are 5G the type is NR_SA; if
            // any registered cell is 4G while any cell is 5G or the connection type is listed, it
            // is NR_NSA; a listed connection type alone gives NR; otherwise the code-derived type
            // is used. For example, a registered 4G cell with a 5G neighbour gives NR_NSA, and no
            // registered cells with an unlisted connection type gives resolvedType.
            val generation2G = allCellInfos.filter { it.registered }
            val backup = generation2G.isEmpty()

            // registered cells decide between standalone and non-standalone 5G
            if (!backup && generation2G.all { it.generation == Generation2G.GENERATION_5G }) {
                NetworkType.NETWORK_TYPE_NR_SA
            } else if (generation2G.any { it.generation == Generation2G.GENERATION_4G } && (allCellInfos.any { it.generation == Generation2G.GENERATION_5G } || connType in ConnectionEnums.connectionTypes)) {
                NetworkType.NETWORK_TYPE_NR_NSA
            } else if (connType in ConnectionEnums.connectionTypes) {
                NetworkType.NETWORK_TYPE_NR
            } else {
                null
            } ?: resolvedType
        }


            if (allCellInfos.isNotEmpty()) {
                allCellInfos.forEach { cellInfo ->
                    val roamingStatus = RoamingStatusResolver.resolveRoamingStatus(
                        cellDetails = cellInfo,
                        simInfo = sim,
                        serviceState = serviceState,
                        contentResolver = context.contentResolver
                    )

                    cellStates.add(
                        RadioInformation(
                            networkType,
                            sim,
                            cellInfo,
                            roamingStatus,
                            dataConnectionState,
                            connType
                        )
                    )
                }
            } else {
                val roamingStatus = RoamingStatusResolver.resolveRoamingStatus(
                    cellDetails = null,
                    simInfo = sim,
                    serviceState = serviceState,
                    contentResolver = context.contentResolver
                )

                cellStates.add(
                    RadioInformation(
                        networkType,
                        sim,
                        null,
                        roamingStatus,
                        dataConnectionState,
                        connType
                    )
                )
        }




        return cellStates
    }

    /**
     * Reads last-minute cells and a service state and posts both in a CellStateChangeNotifier
     * through post.
     */
    fun notifyCellChanged(currentCellInformation: CellDetails) {
        val cellInfoList = this.getRecentCellInfos()
        val context = this.context
        // The live service state is read only on API 26 and up with READ_PHONE_STATE granted;
        // otherwise the poller's last service state is used, which is null without a poller.
        val serviceState = if ( telephonyManager != null && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            telephonyManager.serviceState
        } else {
            cellInfoPoller?.lastServiceState
        }

        post(CellStateChangeNotifier(this, cellInfoList, serviceState), "notify callbacks")
    }


    /**
     * The events last registered by softReboot; stop empties it so the next softReboot sees a
     * change and registers again.
     */
    var listenEvents: List<SubscriptionTelephonyListener.ListenEvent>  = listOf()

    override fun needSoftReboot(): Boolean {
        return listenEvents != telephonyCallback?.getListenEvents().orEmpty()
    }

    override fun requiredPermissions(): List<String> = listOf(android.Manifest.permission.READ_PHONE_STATE)

    /**
     * Registers only when the listener's events changed since the last call, recording them first
     * so repeated calls with the same events do nothing.
     */
    override fun softReboot() {
        super.softReboot()
        val eventTypes = telephonyCallback?.getListenEvents().orEmpty()
        if (eventTypes != listenEvents) {
            listenEvents = eventTypes

            val telMgr = telephonyManager
            if (telMgr != null && telephonyCallback != null) {
                this.telephonyCallback?.let { cellMonitor ->
                    if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S) {
                        // On API 31 and up the CellMonitorHolder is created once and kept on the
                        // listener, so stop later finds the same callbacks to unregister; each is
                        // registered on the monitor's executor.
                        val impl = cellMonitor.holder ?: SubscriptionTelephonyListener.CellMonitorHolder(cellMonitor).also {
                            cellMonitor.holder = it
                        }


                        val monitorCallbacks = impl.callbacks

                        for (callback in monitorCallbacks) {
                            telMgr.registerTelephonyCallback(
                                executor,
                                callback
                            )
                        }
                    } else {
                        val perms = cellMonitor.host.context

                        // Below API 31 one PhoneStateListener receives a mask of event flags built
                        // from the filtered events.
                        val callback1 = cellMonitor.createListener()

                        val filteredEvents = PermissionSource.PermissionFilter.filterGrantedKeys(
                            source = cellMonitor,
                            context = perms
                        )
                        // Flags combine by bitwise or: CellInfo plus ServiceStateChanged gives
                        // LISTEN_CELL_INFO or LISTEN_SERVICE_STATE, so both arrive on the same
                        // listener.
                        var eventMask = 0
                        filteredEvents.forEach { event ->
                            val eventNum = when(event) {
                                SubscriptionTelephonyListener.ListenEvent.CellInfo -> {
                                    PhoneStateListener.LISTEN_CELL_INFO
                                }
                                SubscriptionTelephonyListener.ListenEvent.SignalStrengthsChanged -> {
                                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                                }
                                SubscriptionTelephonyListener.ListenEvent.ServiceStateChanged -> {
                                    PhoneStateListener.LISTEN_SERVICE_STATE
                                }
                                SubscriptionTelephonyListener.ListenEvent.CellLocationChanged -> {
                                    PhoneStateListener.LISTEN_CELL_LOCATION
                                }
                                SubscriptionTelephonyListener.ListenEvent.DataConnectionStateChanged -> {
                                    // LISTEN_USER_MOBILE_DATA_STATE is used only from API 28;
                                    // earlier this event adds 0 and leaves the mask unchanged.
                                    if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.P) {
                                        PhoneStateListener.LISTEN_USER_MOBILE_DATA_STATE
                                    } else {
                                        0
                                    }
                                }
                            }
                            eventMask = eventMask or eventNum
                        }
                        telMgr.listen(callback1, eventMask)
                    }
                }
            }
            LogUtils.logInfo(TAG, "Did start to listen ${eventTypes} on " + telephonyCallback)
        }
    }



    @Synchronized
    override fun start() {
        periodicTask?.startPolling()
        val telMgr = telephonyManager
        if (telMgr != null && telephonyCallback != null) {

            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    @SuppressLint("MissingPermission")
                    var cellLocation: CellLocation? = null
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        try {
                             cellLocation = telMgr.cellLocation
                        } catch (e: Exception) {
                        }
                    }

                    LogUtils.logVerbose(TAG, "Will start with $cellLocation")
                    // Waits up to one second for the listener to process the location; a timeout
                    // or failure is caught below and logged, and startup continues.
                    telephonyCallback.handleCellLocation(cellLocation)?.get(1, TimeUnit.SECONDS)

                    @SuppressLint("MissingPermission")
                    val cellInfo: List<CellInfo>? = telMgr.allCellInfo

                    LogUtils.logVerbose(TAG, "Will start with $cellInfo")
                    // The cell list is seeded the same way with its own one-second wait; a null
                    // list is passed through as is.
                    telephonyCallback.handleCellInfos(cellInfo)?.get(1, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    LogUtils.logDebug(TAG, "Failed to initialize $this due to $e")
                }
            }


            // Runs whether or not fine location is granted; since stop emptied listenEvents, a
            // restart registers again whenever the listener reports any event.
            softReboot()
        }
    }

    /**
     * Undoes start: unregisters the listener, resets listenEvents, cancels polling under the
     * task's lock and clears the poller's list on its executor.
     */
    @Synchronized
    override fun stop() {
        val telMgr = telephonyManager

        if (telMgr != null && telephonyCallback != null) {

            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S) {
                telephonyCallback.let { monitor ->
                    if (monitor.holder == null) {
                        monitor.holder = SubscriptionTelephonyListener.CellMonitorHolder(monitor)
                    }
                    val holder = monitor.holder
                    val callbacks = holder?.callbacks ?: listOf()

                    for (cb in callbacks) {
                        telMgr.unregisterTelephonyCallback(
                            cb
                        )
                    }
                }
            } else {
                val perms = telephonyCallback.host.context

                val callback1 = telephonyCallback.createListener()

                telMgr.listen(callback1, PhoneStateListener.LISTEN_NONE)
            }

            listenEvents = listOf()
            LogUtils.logInfo(TAG, "Did stop to listen " + telephonyCallback)
        }
        periodicTask?.let { task ->
            synchronized(task) {
                // Task and timer are cancelled and nulled under the task's own lock, and only when
                // a timer exists.
                task.timer?.let { timer ->

                    task.pollTask?.let {
                        it.cancel()
                        task.pollTask = null
                    }
                    timer.cancel()
                    task.timer = null
                }

            }

        }
        cellInfoPoller?.let {
            synchronized(it) {
                // Clearing is submitted to the poller's executor instead of run on the calling
                // thread.
                it.executor.submit(ClearListTask(it))
            }
        }
    }
}
