/*
 * Holds a serializable set of GPS settings as immutable fields. Equality, hashing and the string
 * form all cover the same six values, so two instances built with equal values compare equal.
 */
package dorberen

import java.io.Serializable

class GpsConfiguration(
    @JvmField val status: Int = 2,
    @JvmField val searchTime: Long = -1L,
    @JvmField val accuracy: Int = -1,
    @JvmField val mode: Int = -1,
    @JvmField val locationTrigger: Int = -1,
    @JvmField val activityEnabled: Boolean = false,
) : Serializable {

    /**
     * Only status 1 counts as active. The default status of 2 makes a default-built instance
     * inactive.
     */
    fun isActive() = status == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance is never equal to this one,
        // even with the same values.
        if (GpsConfiguration::class.java != other?.javaClass) return false

        other as GpsConfiguration

        if (status != other.status) return false
        if (searchTime != other.searchTime) return false
        if (accuracy != other.accuracy) return false
        if (mode != other.mode) return false
        if (locationTrigger != other.locationTrigger) return false
        if (activityEnabled != other.activityEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status
        // searchTime is a Long, so its hashCode folds it into an Int. Each step multiplies by 31
        // before adding the next field, in the same field order that equals compares.
        result = 31 * result + searchTime.hashCode()
        result = 31 * result + accuracy
        result = 31 * result + mode
        result = 31 * result + locationTrigger
        result = 31 * result + activityEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "GpsConfiguration(status=$status, searchTime=$searchTime, accuracy=$accuracy, mode=$mode, locationTrigger=$locationTrigger, activityEnabled=$activityEnabled)"
    }
}
