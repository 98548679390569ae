/*
 * Describes a VHT operation from the channel numbers of its one or two centre segments. It derives
 * their centre frequencies in MHz, the band of segment 0, and the lowest and highest frequency
 * covered by the channel width around segment 0. Every derived value is fixed at construction.
 * equals, hashCode and toString cover both the inputs and the derived values, so two instances
 * match only when all of them agree.
 */
package wifi.vht

import app.util.numeric.FrequencyUtils
import app.wifi.state.Bandwidth

class VhtOperation(
    val channelWidth: Bandwidth,
    val channelCenterSegment0: Int,
    val channelCenterSegment1: Int?,
) {
    val band: FrequencyUtils.Band
    val frequencyCenterSegment0: Int
    val frequencyCenterSegment1: Int?
    val maximumFrequency: Int
    val minimumFrequency: Int

    init {
        val channel0 = channelCenterSegment0;
        // Channels below 35 map to 2407 plus 5 per channel, so channel 6 gives 2437. Others map to
        // 5180 plus 5 per channel above 36, so channel 42 gives 5210.
        frequencyCenterSegment0 = if (channel0 < 35) channel0 * 5 + 2407 else (channel0 - 36) * 5 + 5180;
        // Segment 1 goes through the same formula and stays null when no second channel is given.
        frequencyCenterSegment1 = channelCenterSegment1?.let {
            val i: Int = it;
            if (i < 35) i * 5 + 2407 else (i - 36) * 5 + 5180
        }
        val frequencyCenterSegment0: Int = this.frequencyCenterSegment0

        // Thresholds are checked from the highest down: 5925 and above is STANDARD_6GHZ, 5170 to
        // 5924 is STANDARD_5GHZ, and anything lower is STANDARD_24GHZ. Only segment 0 decides.
        val valueOf: FrequencyUtils.Band = if (frequencyCenterSegment0 >= 5925) {
            FrequencyUtils.Band.STANDARD_6GHZ
        } else if (frequencyCenterSegment0 >= 5170) {
            FrequencyUtils.Band.STANDARD_5GHZ
        } else {
            FrequencyUtils.Band.STANDARD_24GHZ
        }

        band = valueOf
        // Edges lie half the width either side of segment 0. For example, 5210 with a width of 80
        // MHz gives 5170 to 5250.
        minimumFrequency = frequencyCenterSegment0 - channelWidth.width / 2
        maximumFrequency = (channelWidth.width / 2) + frequencyCenterSegment0
    }

    override fun equals(obj: Any?): Boolean {

        if (this === obj) return true
        if (obj?.javaClass != this.javaClass) return false
        val vhtOperation: VhtOperation = obj as VhtOperation
        if (this.channelWidth != vhtOperation.channelWidth) return false
        if (this.channelCenterSegment0 != vhtOperation.channelCenterSegment0) return false
        if (this.channelCenterSegment1 != vhtOperation.channelCenterSegment1) return false
        if (this.frequencyCenterSegment0 != vhtOperation.frequencyCenterSegment0) return false
        if (this.frequencyCenterSegment1 != vhtOperation.frequencyCenterSegment1) return false
        if (this.band != vhtOperation.band) return false
        if (this.minimumFrequency != vhtOperation.minimumFrequency) return false
        return this.maximumFrequency == vhtOperation.maximumFrequency
    }

    override fun hashCode(): Int {

        // A null segment hashes as 0. A null segment 1 therefore adds the same as a channel number
        // 0, though equals still tells them apart.
        return ((((((channelWidth.hashCode() * 31 + channelCenterSegment0) * 31 + (channelCenterSegment1 ?: 0)) * 31 + frequencyCenterSegment0) * 31 + (frequencyCenterSegment1
            ?: 0)) * 31 + band.hashCode()) * 31 + minimumFrequency) * 31 + maximumFrequency
    }

    override fun toString(): String {

        val resultBuf = StringBuilder()
        resultBuf.append("VhtOperation(channelWidth=").append(this.channelWidth).append(", ")
            .append("channelCenterSegment0=").append(this.channelCenterSegment0).append(", ")
            .append("channelCenterSegment1=").append(this.channelCenterSegment1).append(", ")
            .append("frequencyCenterSegment0=").append(this.frequencyCenterSegment0).append(", ")
            .append("frequencyCenterSegment1=").append(this.frequencyCenterSegment1).append(", ")
            .append("band=").append(this.band).append(", ").append("minimumFrequency=")
            .append(this.minimumFrequency).append(", ").append("maximumFrequency=")
            .append(this.maximumFrequency).append(")")

        return resultBuf.toString()
    }
}
