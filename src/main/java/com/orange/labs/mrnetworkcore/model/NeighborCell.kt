/*
 * Serializable record of one neighbor cell. Every integer field is zero until the caller sets it.
 */
package com.orange.labs.mrnetworkcore.model

import java.io.Serializable

class NeighborCell : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    var cellId = 0
    var lac = 0
    var rssi = 0
    var networkType = 0
    var psc = 0
}
