/*
 * Stores one location fix, with coordinates, altitude, accuracy, satellite count and optional
 * address text and locality, as a serializable value that clone can copy.
 */
package com.orange.labs.usagesqualityui.location

import util.StringUtils
import java.io.Serializable

class LocationCapture : Serializable, Cloneable {
    companion object {
        /**
         * Fixed so that serialized instances stay readable as long as the fields remain
         * compatible.
         */
        private const val serialVersionUID = 1L
    }
    var latitude = 0.0
    var longitude = 0.0
    var altitude = 0.0
    var accuracy = 0f
    var satellitesNumber = 0
    var addressText: String? = null
    var locality: String? = null

    /**
     * Shallow copy through Object.clone, so the String fields refer to the same instances as the
     * original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun toString(): String {
        return StringUtils.concat(
            StringBuilder("LocationCapture:")
                .append("latitude:").append(latitude)
                .append("|longitude:").append(longitude)
                .append("|altitude:").append(altitude)
                .append("|accuracy:").append(accuracy)
                .append("|satelliteNumber:").append(satellitesNumber)
                .append("|addressText:"), addressText, "|locality:", locality
        )
    }
}
