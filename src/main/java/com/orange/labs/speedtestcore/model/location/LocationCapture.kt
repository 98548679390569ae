package com.orange.labs.speedtestcore.model.location

import java.io.Serializable

/**
 * Defaults are zero, so an unset fix reads as latitude 0, longitude 0.
 */
class LocationCapture : Serializable, Cloneable {
    /**
     * Returns the latitude, in degrees.
     *
     * @return the latitude, in degrees
     * @see #getLongitude()
     * @see #getAltitude()
     */
    /**
     * Sets the latitude for this fix.
     *
     * @param latitude the latitude, in degrees
     */
    var latitude: Double = 0.0
    /**
     * Returns the longitude, in degrees.
     *
     * @return the longitude, in degrees
     * @see #getLatitude()
     * @see #getAltitude()
     */
    /**
     * Sets the longitude for this fix.
     *
     * @param longitude the longitude, in degrees
     */
    var longitude: Double = 0.0

    /**
     * Returns the altitude, in meters above sea level.
     *
     * @return the altitude, in meters above sea level
     */
    var altitude: Double = 0.0

    /**
     * Set the estimated accuracy of this location, meters.
     */
    var accuracy: Float = 0.toFloat()


    /**
     * Get number of satellites used for the location
     */
    var satellitesNumber: Int = 0


    /**
     * String text description of the captured location
     */
    var addressText: String? = null

    /**
     * locality of the captured location
     */
    var locality: String? = null


    /**
     * Fields are pipe-separated, and a null addressText or locality prints as "null".
     */
    override fun toString(): String {

        val capture = StringBuilder()
        capture.append("LocationCapture:")
        capture.append("latitude:").append(latitude)
        capture.append("|longitude:").append(longitude)
        capture.append("|altitude:").append(altitude)
        capture.append("|accuracy:").append(accuracy)
        capture.append("|satelliteNumber:").append(satellitesNumber)
        capture.append("|addressText:").append(addressText)
        capture.append("|locality:").append(locality)

        return capture.toString()
    }


    /**
     * This is a shallow copy. All fields are primitives or immutable strings, so the copy shares
     * no mutable state with the source.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Changing serialVersionUID makes instances serialized earlier fail to deserialize.
     */
    companion object {

        /**
         * The serialVersionUID
         */
        private const val serialVersionUID = 1L
    }
}
