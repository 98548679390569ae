package app.telephony5

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.CellInfo
import android.telephony.CellInfoNr
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.cell.CarrierAggregationReceiver
import radio.state.Generation2G
import radio.state.NetworkType

/**
 * Resolves the network type of a subscription and the 5G NR state of its service state.
 */
enum class ConnectionEnums {
    DEFAULT;

    /**
     * The data network type of the subscription (the plain network type without READ_PHONE_STATE),
     * refined: LTE with carrier aggregation is LTE_CA, LTE with an NR state in [connectionTypes] is
     * NR_NSA, NR with a registered NR cell is NR_SA.
     */
    fun resolveNetworkType(
        subscriptionId: Int,
        cellInfos: List<CellInfo>,
        connectionType: ConnectionType?,
        carrierAggregationReceiver: CarrierAggregationReceiver
    ): NetworkType {
        val context = carrierAggregationReceiver.context
        val manager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
            ?.createForSubscriptionId(subscriptionId) ?: return NetworkType.NETWORK_TYPE_UNKNOWN
        val code = if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            manager.dataNetworkType
        } else {
            try {
                manager.networkType
            } catch (e: SecurityException) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
        }
        val type = NetworkType.all.firstOrNull { it.code == code } ?: NetworkType.NETWORK_TYPE_UNKNOWN
        return when {
            type == NetworkType.NETWORK_TYPE_LTE && connectionType in connectionTypes -> NetworkType.NETWORK_TYPE_NR_NSA
            type == NetworkType.NETWORK_TYPE_LTE && carrierAggregationReceiver.carrierAggregationActive == true -> NetworkType.NETWORK_TYPE_LTE_CA
            type == NetworkType.NETWORK_TYPE_NR && cellInfos.any { it is CellInfoNr && it.isRegistered } -> NetworkType.NETWORK_TYPE_NR_SA
            else -> type
        }
    }

    /**
     * The NR state of ServiceState (its hidden NR_STATE_* value), as its text shows it ("nrState=...").
     */
    enum class ConnectionType(val value: Int) {
        NONE(0),
        RESTRICTED(1),
        NOT_RESTRICTED(2),
        CONNECTED(3)
    }

    companion object {
        /** The NR states in which a 5G NR cell serves alongside LTE. */
        @JvmField
        val connectionTypes: Set<ConnectionType> = setOf(ConnectionType.CONNECTED)

        /**
         * Reads the NR state from the service state's text; without one there (before API 29) a 5G
         * cell among the generations counts as CONNECTED. Null without a service state.
         */
        @JvmStatic
        fun resolveConnectionType(serviceState: ServiceState?, generations: List<Generation2G>): ConnectionType? {
            val text = serviceState?.toString() ?: return null
            return ConnectionType.values().firstOrNull { text.contains("nrState=${it.name}") }
                ?: if (Generation2G.GENERATION_5G in generations) ConnectionType.CONNECTED else null
        }
    }
}
