/*
 * Extends the base monitor configuration with a location priority, defaulting to disabled and LOW.
 * Equality covers both the inherited enabled flag and the mode.
 */
package locationprovider

import location.LocationPriority
import app.monitor.MonitorConfiguration

class LocationProviderConfiguration(
    enabled: Boolean = false,
    val mode: LocationPriority = LocationPriority.LOW
) : MonitorConfiguration(
    enabled
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (LocationProviderConfiguration::class.java != other?.javaClass) return false
        // The parent comparison covers the inherited state before mode is checked here.
        if (!super.equals(other)) return false

        other as LocationProviderConfiguration

        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines enabled and mode with the 31 multiplier, so instances that are equal also hash
        // alike.
        var result = enabled.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }
}
