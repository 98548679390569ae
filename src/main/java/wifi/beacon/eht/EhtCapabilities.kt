/*
 * Value holder for EHT capability data: supported bandwidths, optional PHY capabilities, and
 * receive and transmit MCS arrays per channel width. The 80 MHz arrays are required, while the 160
 * and 320 MHz arrays may be null. Array properties compare by reference by default, so equals,
 * hashCode and toString are overridden to compare, hash and print array contents.
 */
package wifi.beacon.eht

import app.wifi.state.Bandwidth
import app.wifi2.HeMcs

data class EhtCapabilities(
    val supportedWidths: Array<Bandwidth>,
    val phyCapabilities: PhyCapabilities?,
    val rxMcs80MHz: Array<HeMcs>,
    val txMcs80MHz: Array<HeMcs>,
    val rxMcs160MHz: Array<HeMcs>?,
    val txMcs160MHz: Array<HeMcs>?,
    val rxMcs320MHz: Array<HeMcs>?,
    val txMcs320MHz: Array<HeMcs>?
) {
    /**
     * Two instances are equal only when every array matches element by element and phyCapabilities
     * is equal. Two null optional arrays count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EhtCapabilities) return false

        return supportedWidths.contentEquals(other.supportedWidths) &&
                phyCapabilities == other.phyCapabilities &&
                rxMcs80MHz.contentEquals(other.rxMcs80MHz) &&
                txMcs80MHz.contentEquals(other.txMcs80MHz) &&
                rxMcs160MHz.contentEquals(other.rxMcs160MHz) &&
                txMcs160MHz.contentEquals(other.txMcs160MHz) &&
                rxMcs320MHz.contentEquals(other.rxMcs320MHz) &&
                txMcs320MHz.contentEquals(other.txMcs320MHz)
    }
    /**
     * Kept consistent with equals. Each null optional array contributes 0, and a null
     * phyCapabilities also hashes to 0 through Kotlin's Any?.hashCode().
     */
    override fun hashCode(): Int {
        var result = supportedWidths.contentHashCode()
        result = 31 * result + phyCapabilities.hashCode()
        result = 31 * result + rxMcs80MHz.contentHashCode()
        result = 31 * result + txMcs80MHz.contentHashCode()
        result = 31 * result + (rxMcs160MHz?.contentHashCode() ?: 0)
        result = 31 * result + (txMcs160MHz?.contentHashCode() ?: 0)
        result = 31 * result + (rxMcs320MHz?.contentHashCode() ?: 0)
        result = 31 * result + (txMcs320MHz?.contentHashCode() ?: 0)
        return result
    }
    /**
     * supportedWidths is left out of the output, and null optional arrays print as "null".
     */
    override fun toString(): String {
        return "EhtCapabilities(phyCapabilities=$phyCapabilities" +
                ", rxMcs80MHz=${rxMcs80MHz.contentToString()}" +
                ", txMcs80MHz=${txMcs80MHz.contentToString()}" +
                ", rxMcs160MHz=${rxMcs160MHz?.contentToString()}" +
                ", txMcs160MHz=${txMcs160MHz?.contentToString()}" +
                ", rxMcs320MHz=${rxMcs320MHz?.contentToString()}" +
                ", txMcs320MHz=${txMcs320MHz?.contentToString()})"
    }
}
