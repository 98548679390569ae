/*
 * Holds the information elements parsed from one Wi-Fi beacon and derives summary values from them
 * once, at construction. Channel width, band and frequency bounds come from VHT operation when
 * present, and otherwise from HT information. Spatial-stream maxima take the largest count among
 * the HT, VHT and HE capabilities. The channels in use are looked up from the VHT center segment
 * in neighbour tables, and basic and extended rates are merged into one list. Equality, hashing
 * and text output are written by hand because one derived value is an array.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import wifi.beacon.eht.EhtCapabilities
import wifi.beacon.eht.MultiLink
import app.util.numeric.FrequencyUtils
import app.wifi.state.Bandwidth
import wifi.he.capabilities.HeCapabilities
import app.tables.NeighborTables
import wifi.vht.VhtCapabilities
import wifi.vht.VhtOperation

@Keep
data class Beacon(
    val timestamp: Long,
    val ssid: String? = null,
    val supportedRates: SupportedRates? = null,
    val bssLoad: BssLoad? = null,
    val htCapabilities: HtCapabilities? = null,
    val extendedSupportedRates: SupportedRates? = null,
    val htInformation: HtInformation? = null,
    val rmCapabilities: RmCapabilities? = null,
    val extendedCapabilities: ExtendedCapabilities? = null,
    val vhtCapabilities: VhtCapabilities? = null,
    val vhtOperation: VhtOperation? = null,
    val heCapabilities: HeCapabilities? = null,
    val ehtCapabilities: EhtCapabilities? = null,
    val multiLink: MultiLink? = null,
    val vendorSpecifics: List<VendorSpecific> = emptyList(),
    val informationElementsAvailable: Int = 0
) {

    /**
     * These four values prefer VHT operation and fall back to HT information, so each is null only
     * when both elements are absent or both give null.
     */
    val channelWidth: Bandwidth? = vhtOperation?.channelWidth ?: htInformation?.channelWidth

    val band: FrequencyUtils.Band? = vhtOperation?.band ?: htInformation?.band

    val minimumFrequency: Int? = vhtOperation?.minimumFrequency ?: htInformation?.minimumFrequency

    val maximumFrequency: Int? = vhtOperation?.maximumFrequency ?: htInformation?.maximumFrequency

    /**
     * Largest receive stream count among the elements present; HT reports one count that serves
     * both directions, and an empty list gives null.
     */
    val maximumRxSpatialStreams: Int? = listOfNotNull(
        htCapabilities?.spatialStreams,
        vhtCapabilities?.rxSpatialStreams,
        heCapabilities?.rxSpatialStreams
    ).maxOrNull()

    val maximumTxSpatialStreams: Int? = listOfNotNull(
        htCapabilities?.spatialStreams,
        vhtCapabilities?.txSpatialStreams,
        heCapabilities?.txSpatialStreams
    ).maxOrNull()

    /**
     * Null when there is no VHT center segment; otherwise an array, which is empty when the band
     * has no table entry.
     */
    val channelsUsed: Array<Int>? = vhtOperation?.channelCenterSegment0?.let {
        // Center frequency in MHz derived from the channel number
        val centerFrequency = if (it < 35) {
            // Below 35 the 2.4 GHz formula applies: channel 6 gives 2407 + 30 = 2437 MHz, which
            // maps to 2.4 GHz and yields an empty array.
            2407 + 5 * it
        } else {
            // Channel 42 gives 5180 + 5 * 6 = 5210 MHz, and channel 233 gives 6165 MHz.
            5180 + 5 * (it - 36)
        }
        // Thresholds are checked from the highest down, so 6165 MHz is 6 GHz and 5210 MHz is 5
        // GHz.
        val band = when {
            centerFrequency >= 5925 -> FrequencyUtils.Band.STANDARD_6GHZ
            centerFrequency >= 5170 -> FrequencyUtils.Band.STANDARD_5GHZ
            else -> FrequencyUtils.Band.STANDARD_24GHZ
        }
        // 5 GHz channels use the wide table and 6 GHz channels the small one; a missing key or any
        // other band becomes an empty array.
        when (band) {
            FrequencyUtils.Band.STANDARD_5GHZ -> NeighborTables.wideNeighborMap[it]
            FrequencyUtils.Band.STANDARD_6GHZ -> NeighborTables.smallNeighborMap[it]
            else -> null
        } ?: emptyArray()
    }

    /**
     * Basic rates come first, then extended ones; absent elements add nothing, so the result is
     * never null but may be empty.
     */
    val rates: SupportedRates = SupportedRates(
        (supportedRates?.rates ?: emptyArray()) + (extendedSupportedRates?.rates ?: emptyArray())
    )

    /**
     * A data class compares array properties by reference, so equals compares every constructor
     * and derived property here and checks channelsUsed by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Beacon) return false

        if (timestamp != other.timestamp) return false
        if (ssid != other.ssid) return false
        if (supportedRates != other.supportedRates) return false
        if (bssLoad != other.bssLoad) return false
        if (htCapabilities != other.htCapabilities) return false
        if (extendedSupportedRates != other.extendedSupportedRates) return false
        if (htInformation != other.htInformation) return false
        if (rmCapabilities != other.rmCapabilities) return false
        if (extendedCapabilities != other.extendedCapabilities) return false
        if (vhtCapabilities != other.vhtCapabilities) return false
        if (vhtOperation != other.vhtOperation) return false
        if (heCapabilities != other.heCapabilities) return false
        if (ehtCapabilities != other.ehtCapabilities) return false
        if (multiLink != other.multiLink) return false
        if (vendorSpecifics != other.vendorSpecifics) return false
        if (informationElementsAvailable != other.informationElementsAvailable) return false
        if (channelWidth != other.channelWidth) return false
        if (band != other.band) return false
        if (minimumFrequency != other.minimumFrequency) return false
        if (maximumFrequency != other.maximumFrequency) return false
        if (maximumRxSpatialStreams != other.maximumRxSpatialStreams) return false
        if (maximumTxSpatialStreams != other.maximumTxSpatialStreams) return false
        // Two nulls count as equal; one null and one non-null do not.
        if (channelsUsed != null) {
            if (other.channelsUsed == null) return false
            if (!channelsUsed.contentEquals(other.channelsUsed)) return false
        } else if (other.channelsUsed != null) return false
        if (rates != other.rates) return false

        return true
    }

    /**
     * Combines the fields in the order equals checks them, multiplying by 31 at each step; absent
     * values contribute 0.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (ssid?.hashCode() ?: 0)
        result = 31 * result + (supportedRates?.hashCode() ?: 0)
        result = 31 * result + (bssLoad?.hashCode() ?: 0)
        result = 31 * result + (htCapabilities?.hashCode() ?: 0)
        result = 31 * result + (extendedSupportedRates?.hashCode() ?: 0)
        result = 31 * result + (htInformation?.hashCode() ?: 0)
        // Only one field from each of these two elements is hashed, so those elements affect the
        // hash only through these fields.
        result = 31 * result + (rmCapabilities?.supported?.hashCode() ?: 0)
        result = 31 * result + (extendedCapabilities?.bssTransition?.hashCode() ?: 0)
        result = 31 * result + (vhtCapabilities?.hashCode() ?: 0)
        result = 31 * result + (vhtOperation?.hashCode() ?: 0)
        result = 31 * result + (heCapabilities?.hashCode() ?: 0)
        result = 31 * result + (ehtCapabilities?.hashCode() ?: 0)
        result = 31 * result + (multiLink?.hashCode() ?: 0)
        result = 31 * result + vendorSpecifics.hashCode()
        result = 31 * result + informationElementsAvailable
        result = 31 * result + (channelWidth?.hashCode() ?: 0)
        result = 31 * result + (band?.hashCode() ?: 0)
        result = 31 * result + (minimumFrequency ?: 0)
        result = 31 * result + (maximumFrequency ?: 0)
        result = 31 * result + (maximumRxSpatialStreams ?: 0)
        result = 31 * result + (maximumTxSpatialStreams ?: 0)
        // A content hash makes arrays holding the same channels hash alike, matching the
        // contentEquals check.
        result = 31 * result + (channelsUsed?.contentHashCode() ?: 0)
        result = 31 * result + rates.hashCode()
        return result
    }

    /**
     * Prints channelsUsed by content, so its channel numbers appear instead of an array identity.
     */
    override fun toString(): String {
        return "Beacon(timestamp=$timestamp, ssid=$ssid, supportedRates=$supportedRates, bssLoad=$bssLoad, " +
            "htCapabilities=$htCapabilities, extendedSupportedRates=$extendedSupportedRates, " +
            "htInformation=$htInformation, rmCapabilities=$rmCapabilities, " +
            "extendedCapabilities=$extendedCapabilities, vhtCapabilities=$vhtCapabilities, " +
            "vhtOperation=$vhtOperation, heCapabilities=$heCapabilities, ehtCapabilities=$ehtCapabilities, " +
            "multiLink=$multiLink, vendorSpecifics=$vendorSpecifics, " +
            "informationElementsAvailable=$informationElementsAvailable, channelWidth=$channelWidth, " +
            "band=$band, minimumFrequency=$minimumFrequency, maximumFrequency=$maximumFrequency, " +
            "maximumRxSpatialStreams=$maximumRxSpatialStreams, maximumTxSpatialStreams=$maximumTxSpatialStreams, " +
            "channelsUsed=${channelsUsed?.contentToString()}, rates=$rates)"
    }
}
