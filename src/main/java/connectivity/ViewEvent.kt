package connectivity

import com.priledex.eyeson.connectivity.connectivity.TransportType

/**
 * The IP addresses of one connection: the public one and the provider the lookup endpoint gave, and
 * the private one of the network's link (IPv4 preferred).
 */
data class ViewEvent(
    val transportType: TransportType,
    val publicIpAddress: String?,
    val privateIpAddress: String?,
    val internetServiceProvider: String?
) {
    enum class IpVersion {
        IPv4,
        IPv6
    }
}
