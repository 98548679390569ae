/*
 * Holds VHT capability fields as an immutable value. The receive and transmit spatial stream
 * counts are derived from the lengths of the MCS arrays. Three fields are arrays, so equals,
 * hashCode and toString use array contents rather than identities. Two instances built from arrays
 * with equal elements are therefore equal and hash alike.
 */
package wifi.vht

import alerting.query.BooleanHashUtils
import app.wifi.state.Bandwidth
import app.wifi2.HeMcs

class VhtCapabilities(
    val supportedWidths: Array<Bandwidth>,
    val shortGi80MHz: Boolean,
    val shortGi160MHz: Boolean, suSupported: Boolean, muSupported: Boolean, soundingDimensions: Int,
    rxMcs: Array<HeMcs>,
    txMcs: Array<HeMcs>) {
    val rxSpatialStreams: Int
    val soundingDimensions: Int
    val suSupported: Boolean
    val txMcs: Array<HeMcs>
    val txSpatialStreams: Int
    val muSupported: Boolean
    val rxMcs: Array<HeMcs>

    init {
        this.suSupported = suSupported
        this.muSupported = muSupported
        this.soundingDimensions = soundingDimensions
        this.rxMcs = rxMcs
        this.txMcs = txMcs
        // One MCS entry per stream: an rxMcs of length 2 gives rxSpatialStreams 2.
        this.rxSpatialStreams = rxMcs.size
        this.txSpatialStreams = txMcs.size
    }

    override fun equals(obj: Any?): Boolean {

        if (this === obj) return true
        // A null argument or an object of any other class gives false.
        if (obj?.javaClass != this.javaClass) return false
        val vhtCapabilities: VhtCapabilities = obj as VhtCapabilities
        if (this.supportedWidths.contentEquals(vhtCapabilities.supportedWidths).not()) return false
        if (this.shortGi80MHz != vhtCapabilities.shortGi80MHz) return false
        if (this.shortGi160MHz != vhtCapabilities.shortGi160MHz) return false
        if (this.suSupported != vhtCapabilities.suSupported) return false
        if (this.muSupported != vhtCapabilities.muSupported) return false
        if (this.soundingDimensions != vhtCapabilities.soundingDimensions) return false
        if (this.rxMcs.contentEquals(vhtCapabilities.rxMcs).not()) return false
        if (this.txMcs.contentEquals(vhtCapabilities.txMcs).not()) return false
        // The stream counts follow from array lengths already checked by contentEquals, so these
        // last two checks cannot change the result.
        if (this.rxSpatialStreams != vhtCapabilities.rxSpatialStreams) return false
        return this.txSpatialStreams == vhtCapabilities.txSpatialStreams
    }

    override fun hashCode(): Int {

        // Fields are folded in the same order that equals checks them, with multiplier 31. The
        // nested combineBooleanHash result is added to soundingDimensions before the array hashes
        // are mixed in.
        return ((((BooleanHashUtils.combineBooleanHash(
            BooleanHashUtils.combineBooleanHash(
                BooleanHashUtils.combineBooleanHash(
                    BooleanHashUtils.combineBooleanHash(
                        supportedWidths.contentHashCode() * 31, 31,
                        shortGi80MHz
                    ), 31, shortGi160MHz
                ), 31, suSupported
            ), 31, muSupported
        ) + soundingDimensions) * 31 + rxMcs.contentHashCode()) * 31 + txMcs.contentHashCode()) * 31 + rxSpatialStreams) * 31 + txSpatialStreams
    }

    /**
     * Arrays are printed element by element through contentToString. The short GI labels read
     * shortGI, which differs from the property names.
     */
    override fun toString(): String {
        val contentToString: String = supportedWidths.contentToString()
        val contentToString2: String = rxMcs.contentToString()
        val contentToString3: String = txMcs.contentToString()
        val resultBuf = StringBuilder()

        resultBuf.append("VhtCapabilities(supportedWidths=").append(contentToString)
            .append(", shortGI80MHz=").append(shortGi80MHz)
            .append(", shortGI160MHz=").append(shortGi160MHz)
            .append(", suSupported=").append(suSupported)
            .append(", muSupported=").append(muSupported)
            .append(", soundingDimensions=").append(soundingDimensions)
            .append(", rxMcs=").append(contentToString2).append(", txMcs=")
            .append(contentToString3).append(", rxSpatialStreams=").append(rxSpatialStreams)
            .append(", txSpatialStreams=").append(txSpatialStreams).append(")")

        return resultBuf.toString()
    }
}
