package net

import java.net.Inet4Address
import java.net.NetworkInterface

/** Addresses of this device, recorded with a speed test result. */
object AddressUtils {
    /** The first private (site-local) IPv4 address of an interface that is up, or null without one. */
    @JvmStatic
    fun getPrivateAddress(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }
            ?.hostAddress
    } catch (e: Exception) {
        null
    }
}
