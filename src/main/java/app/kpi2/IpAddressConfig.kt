/*
 * Immutable StepCondition that carries IP address lookup settings. Equality and hashing cover only
 * the enabled flag, the server and the three lookup flags. Two configs that differ only in
 * cacheDuration or roamingMode therefore count as equal, and isSameAs treats them as the same.
 */
package app.kpi2

import com.v3d.android.library.core.configuration.RoamingMode
import dorberen.GpsConfiguration

class IpAddressConfig(
        override val isEnabled: Boolean,
        val server: String,
        val publicIpAddress: Boolean,
        val internetServiceProvider: Boolean,
        val privateIpAddress: Boolean,
        val cacheDuration: Long,
        val roamingMode: RoamingMode
) : StepCondition {
    override fun getLocation(): GpsConfiguration {
        // Returns GpsConfiguration(0) whatever the fields hold.
        return GpsConfiguration(0)
    }

    override fun isSameAs(other: StepCondition?): Boolean {
        // Delegates to equals, so it returns false for null and for any StepCondition of another
        // class.
        return this == other
    }

    override fun equals(pOther: Any?): Boolean {
        if (this === pOther) return true
        // Requires the exact same class, so an instance of a subclass never equals an
        // IpAddressConfig.
        if (javaClass != pOther?.javaClass) return false

        pOther as IpAddressConfig

        if (isEnabled != pOther.isEnabled) return false
        if (server != pOther.server) return false
        if (publicIpAddress != pOther.publicIpAddress) return false
        if (internetServiceProvider != pOther.internetServiceProvider) return false
        if (privateIpAddress != pOther.privateIpAddress) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal configs always share a hash.
        var result = isEnabled.hashCode()
        result = 31 * result + server.hashCode()
        result = 31 * result + publicIpAddress.hashCode()
        result = 31 * result + internetServiceProvider.hashCode()
        result = 31 * result + privateIpAddress.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints cacheDuration and roamingMode even though equals ignores them, so two equal
        // configs can print differently.
        return "IpAddressConfig(enabled=" + isEnabled + ", server=" + server + ", publicIpAddress=" + publicIpAddress +
                ", internetServiceProvider=" + internetServiceProvider + ", privateIpAddress=" + privateIpAddress +
                ", cacheDuration=" + cacheDuration + ", roamingMode=" + roamingMode + ")"
    }
}
