package app.monitor

/**
 * A configurable monitor.
 */
abstract class MonitorConfiguration(@JvmField val enabled : Boolean)
{
    /**
     * Use case equality checker (compares class values).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Different subclasses are never equal, even with the same enabled flag. Subclasses that
        // add fields must extend equals and hashCode.
        if (javaClass != other?.javaClass) return false
        other as MonitorConfiguration
        if (enabled != other.enabled) return false
        return true
    }

    /**
     * Use case hashcode (calculates class values).
     */
    override fun hashCode(): Int {
        // Kept consistent with equals, which compares only enabled.
        return enabled.hashCode()
    }
}
