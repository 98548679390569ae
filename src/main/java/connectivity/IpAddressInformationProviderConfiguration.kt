/*
 * Settings for IpAddressInformationProvider: the lookup server, which fields to request or fill
 * (public address, provider name, private address), how many seconds cached responses stay valid,
 * and the roaming policy.
 */
package connectivity

import app.monitor.MonitorConfiguration
import com.v3d.android.library.core.configuration.RoamingMode

class IpAddressInformationProviderConfiguration(
    enabled: Boolean,
    val server: String,
    val publicIpAddress: Boolean,
    val internetServiceProvider: Boolean,
    val privateIpAddress: Boolean,
    val cacheDuration: Long,
    val roamingMode: RoamingMode
) : MonitorConfiguration(enabled) {
    /**
     * The enabled flag held by the base class is left out of this text.
     */
    override fun toString(): String {
        return "IpAddressInformationProviderConfiguration(" +
                "server='$server', " +
                "publicIpAddress=$publicIpAddress, " +
                "internetServiceProvider=$internetServiceProvider, " +
                "privateIpAddress=$privateIpAddress, " +
                "cacheDuration=$cacheDuration, " +
                "roamingMode=$roamingMode" +
                ")"
    }
}
