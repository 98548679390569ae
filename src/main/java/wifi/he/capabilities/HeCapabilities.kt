package wifi.he.capabilities

import app.wifi2.HeMcs

/**
 * HE capabilities of an HE(High Efficiency) station
 * @param rxMcs80MHz Supported Rx MCS values for 80MHz
 * @param txMcs80MHz Supported Tx MCS values for 80MHz
 * @param rxMcs160MHz Supported Rx MCS values for 160MHz, if supported
 * @param txMcs160MHz Supported Tx MCS values for 160MHz, if supported
 * @param rxSpatialStreams Max supported Rx spatial streams
 * @param txSpatialStreams Max supported Tx spatial streams
 */
data class HeCapabilities(
    val phyCapabilities: PhyCapabilities?,
    val rxMcs80MHz: Array<HeMcs>,
    val txMcs80MHz: Array<HeMcs>,
    val rxMcs160MHz: Array<HeMcs>?,
    val txMcs160MHz: Array<HeMcs>?,
) {
    /**
     * Stream count is the longer of the two MCS arrays, e.g. two 80MHz entries and four 160MHz
     * entries give 4; a null 160MHz array counts as 0.
     */
    val rxSpatialStreams = rxMcs80MHz.size.coerceAtLeast(rxMcs160MHz?.size ?: 0)
    val txSpatialStreams = txMcs80MHz.size.coerceAtLeast(txMcs160MHz?.size ?: 0)

    /**
     * Arrays are compared by content rather than identity; a null 160MHz array equals only another
     * null one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeCapabilities) return false

        if (phyCapabilities != other.phyCapabilities) return false
        if (!rxMcs80MHz.contentEquals(other.rxMcs80MHz)) return false
        if (!txMcs80MHz.contentEquals(other.txMcs80MHz)) return false
        if (rxMcs160MHz != null) {
            if (!rxMcs160MHz.contentEquals(other.rxMcs160MHz)) return false
        } else if (other.rxMcs160MHz != null) return false
        if (txMcs160MHz != null) {
            if (!txMcs160MHz.contentEquals(other.txMcs160MHz)) return false
        } else if (other.txMcs160MHz != null) return false
        if (rxSpatialStreams != other.rxSpatialStreams) return false
        if (txSpatialStreams != other.txSpatialStreams) return false

        return true
    }

    /**
     * Hashes array contents so instances equal by content share a hash.
     */
    override fun hashCode(): Int {
        var result = phyCapabilities?.hashCode() ?: 0
        result = 31 * result + rxMcs80MHz.contentHashCode()
        result = 31 * result + txMcs80MHz.contentHashCode()
        result = 31 * result + (rxMcs160MHz?.contentHashCode() ?: 0)
        result = 31 * result + (txMcs160MHz?.contentHashCode() ?: 0)
        result = 31 * result + rxSpatialStreams
        result = 31 * result + txSpatialStreams
        return result
    }

    /**
     * Prints array contents instead of array identities.
     */
    override fun toString(): String {
        return "HeCapabilities(phyCapabilities=$phyCapabilities, rxMcs80MHz=${rxMcs80MHz.contentToString()}, " +
            "txMcs80MHz=${txMcs80MHz.contentToString()}, rxMcs160MHz=${rxMcs160MHz?.contentToString()}, " +
            "txMcs160MHz=${txMcs160MHz?.contentToString()}, rxSpatialStreams=$rxSpatialStreams, " +
            "txSpatialStreams=$txSpatialStreams)"
    }
}
