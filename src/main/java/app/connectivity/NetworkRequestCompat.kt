/*
 * Pairs a transport type with its NetworkRequest and gives the pair value semantics, since equals,
 * hashCode and toString each use both fields.
 */
package app.connectivity

import android.net.NetworkRequest
import com.priledex.eyeson.connectivity.connectivity.TransportType

class NetworkRequestCompat(@JvmField val transportType: TransportType, @JvmField val networkRequest: NetworkRequest) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is NetworkRequestCompat) return false
        else if (transportType != other.transportType) return false
        else if (networkRequest != other.networkRequest) return false
        return true
    }

    override fun hashCode(): Int {
        var result = transportType.hashCode()
        // For example, field hashes 5 and 7 give 31 * 5 + 7 = 162.
        result = 31 * result + networkRequest.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkRequestCompat(transportType=$transportType, networkRequest=$networkRequest)"
    }
}
