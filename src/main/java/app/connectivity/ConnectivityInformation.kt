package app.connectivity

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.priledex.eyeson.connectivity.connectivity.TransportType

/**
 * Information about a [transportType] network connection: the [network] together with
 * the [networkCapabilities] and [linkProperties] last reported for it.
 * Only [transportType] is considered by [equals] and [hashCode].
 */
class ConnectivityInformation(
    val transportType: TransportType,
    val network: Network,
    val networkCapabilities: NetworkCapabilities,
    val linkProperties: LinkProperties,
) {
    /**
     * Equality looks only at transportType, so two entries for different networks with the same
     * transport type compare equal.
     */
    override fun equals(other: Any?) = if (this === other) true else {
        if (this.javaClass != other?.javaClass) false else transportType == (other as ConnectivityInformation).transportType
    }

    /**
     * Uses only transportType so that it stays consistent with equals.
     */
    override fun hashCode(): Int = transportType.hashCode()

    override fun toString(): String =
        "ConnectivityInformation(transportType=$transportType, network=$network, networkCapabilities=$networkCapabilities, " +
                "linkProperties=$linkProperties)"
}
