package app.cell

import android.Manifest
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.SubscriptionManager
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import java.util.concurrent.Future

/**
 * Receives the telephony events of one subscription (TelephonyCallbacks from API 31, one
 * PhoneStateListener before) and hands each of them to the cell info monitor's update tasks.
 */
class SubscriptionTelephonyListener(
    val telephonyManager: TelephonyManager,
    val cellInfoMonitor: CellInfoMonitor?,
    val host: CellMonitor
) : PermissionSource {

    /** The events listened to; each needs the permissions of [getPermissionMap]. */
    enum class ListenEvent {
        CellInfo,
        SignalStrengthsChanged,
        ServiceStateChanged,
        CellLocationChanged,
        DataConnectionStateChanged
    }

    /** The API 31+ callbacks, made once so that the same instances are unregistered. */
    var holder: CellMonitorHolder? = null

    private var listener: PhoneStateListener? = null

    override fun getPermissionMap(): Map<ListenEvent, List<String>> = mapOf(
        ListenEvent.CellInfo to listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
        ListenEvent.SignalStrengthsChanged to listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
        ListenEvent.ServiceStateChanged to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
        ListenEvent.CellLocationChanged to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
        ListenEvent.DataConnectionStateChanged to listOf(Manifest.permission.READ_PHONE_STATE)
    )

    /** The events whose permissions are all granted now. */
    fun getListenEvents(): List<ListenEvent> = PermissionSource.PermissionFilter.filterGrantedKeys(this, host.context)

    /**
     * The listener used before API 31; the same instance is given back so that stopping unregisters
     * what was registered.
     */
    fun createListener(): PhoneStateListener = listener ?: object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
            handleCellInfos(cellInfo)
        }

        @Deprecated("Deprecated in Java")
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            signalStrength?.let { updateSignalStrength(it) }
        }

        @Deprecated("Deprecated in Java")
        override fun onServiceStateChanged(serviceState: ServiceState?) {
            serviceState?.let { updateServiceState(it) }
        }

        @Deprecated("Deprecated in Java")
        override fun onCellLocationChanged(location: CellLocation?) {
            handleCellLocation(location)
        }

        @Deprecated("Deprecated in Java")
        override fun onUserMobileDataStateChanged(enabled: Boolean) {
            onMobileDataStateChanged(enabled)
        }
    }.also { listener = it }

    private fun subscriptionId(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) telephonyManager.subscriptionId
        else SubscriptionManager.getDefaultSubscriptionId()

    fun handleCellInfos(cellInfos: List<CellInfo>?): Future<*>? = cellInfoMonitor?.let {
        it.scheduleUpdate(cellInfos, subscriptionId(), it.lastSignalStrength, it.lastServiceState)
    }

    fun handleCellLocation(cellLocation: CellLocation?): Future<*>? = cellInfoMonitor?.let {
        it.executor.submit(
            CellLocationUpdateTask(subscriptionId(), cellLocation, it.lastServiceState, it.lastSignalStrength, telephonyManager.networkOperator, it)
        )
    }

    fun updateSignalStrength(signalStrength: SignalStrength) {
        cellInfoMonitor?.let {
            it.executor.submit(
                SignalCellUpdateTask(subscriptionId(), it.lastCellLocation, it.lastServiceState, signalStrength, telephonyManager.networkOperator, it)
            )
        }
    }

    fun updateServiceState(serviceState: ServiceState) {
        cellInfoMonitor?.lastServiceState = serviceState
    }

    /** The data state is read again when the callbacks are notified, so this only renotifies. */
    fun onMobileDataStateChanged(enabled: Boolean) {
        cellInfoMonitor?.lastCellInformation?.let { host.notifyCellChanged(it) }
    }

    /** The API 31+ callbacks of the events whose permissions are granted. */
    class CellMonitorHolder(@JvmField val monitor: SubscriptionTelephonyListener) {
        val callbacks: List<TelephonyCallback> = listOfNotNull(
            PhoneStateSupplier(this, 0).invoke() as TelephonyCallback?,
            PermissionGatedFactory(this).invoke() as TelephonyCallback?,
            ConditionalSupplier(this, 0).invoke() as TelephonyCallback?,
            CallbackInvoker(this, 0).invoke() as TelephonyCallback?,
            MobileDataStateCallback(this)
        )
    }
}
