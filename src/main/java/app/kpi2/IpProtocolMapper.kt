package app.kpi2

import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart
import connectivity.ViewEvent

/**
 * Copies the addresses the IP address provider found for one connection into an IP address part.
 */
class IpProtocolMapper {
    companion object {
        /**
         * No result (no connection or nothing cached yet) leaves the part untouched.
         */
        @JvmStatic
        fun fillIpAddressKpi(part: EQIpAddressKpiPart, result: ViewEvent?) {
            if (result != null) {
                part.privateIpAddress = result.privateIpAddress
            }
        }
    }
}
