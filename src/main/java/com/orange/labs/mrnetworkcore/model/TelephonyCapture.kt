/*
 * Serializable snapshot of serving-cell codes, signal values and user network codes, with a list
 * of neighbor cells that is only created when the first cell is added.
 */
package com.orange.labs.mrnetworkcore.model

import java.io.Serializable

class TelephonyCapture : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    var isOrangeUser = false
    var cellMcc = 0
    var cellMnc = 0
    var cellId = 0
    var lac = 0
    var signalStrength = 0
    var errorRate = 0
    var userMcc = 0
    var userMnc = 0
    var neighborCells: MutableList<NeighborCell>? = null

    /**
     * Null cells are ignored and duplicates are kept. neighborCells stays null if no cell is ever
     * added.
     */
    fun addNeighborCell(cell: NeighborCell?) {
        if (cell == null) {
            return
        }
        if (neighborCells == null) {
            neighborCells = ArrayList()
        }
        neighborCells!!.add(cell)
    }


}
