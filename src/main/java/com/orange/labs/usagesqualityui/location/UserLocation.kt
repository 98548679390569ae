/*
 * Pairs a location capture with a code for how it was obtained. A new instance starts with an
 * empty capture and LOCATION_NONE.
 */
package com.orange.labs.usagesqualityui.location

import java.io.Serializable

class UserLocation : Serializable {
    companion object {
        const val LOCATION_NONE = 5
        const val LOCATION_POSTALADRESS = 4
        const val LOCATION_MAP = 3
        const val LOCATION_NETWORK = 2
        const val LOCATION_GPS = 1
        private const val serialVersionUID = 1L
    }
    var locationCapture: LocationCapture =
        LocationCapture()
    var locationType = LOCATION_NONE
}
