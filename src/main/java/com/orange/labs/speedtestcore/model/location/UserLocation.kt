package com.orange.labs.speedtestcore.model.location

import java.io.Serializable

/**
 * locationCapture starts as a default capture, but the setter accepts null.
 */
class UserLocation : Serializable {
    /**
     * Get the Location type : NONE, MAP, GPS , POSTALADRESS
     */
    /**
     * Set the Location type : NONE, MAP, GPS , POSTALADRESS
     *
     * @param locationType
     */
    var locationType: Int = LOCATION_NONE
    /**
     * @return the locationCapture
     */
    /**
     * @param locationCapture the locationCapture to set
     */
    var locationCapture: LocationCapture? = LocationCapture()

    /**
     * Changing serialVersionUID breaks deserialization of instances stored earlier.
     */
    companion object {

        /**
         * The serialVersionUID
         */
        private const val serialVersionUID = 1L

        // Type codes start at 1. LOCATION_NONE is 5, not 0, and is the default type.
        const val LOCATION_GPS = 1
        const val LOCATION_NETWORK = 2
        const val LOCATION_MAP = 3
        const val LOCATION_POSTALADRESS = 4
        const val LOCATION_NONE = 5
    }
}
