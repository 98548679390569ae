/*
 * Groups a station's channel width set, the suSupported and muSupported flags and sounding
 * dimension counts for 80 MHz and 160 MHz, and compares every field in turn for equality.
 */
package wifi.he.capabilities

data class PhyCapabilities(
    val channelWidthSet: ChannelWidthSet,
    val suSupported: Boolean,
    val muSupported: Boolean,
    val soundingDimensions80MHz: Int,
    val soundingDimensions160MHz: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PhyCapabilities

        // Delegates to ChannelWidthSet.equals, so the widths match only when all four of its flags
        // do.
        if (channelWidthSet != other.channelWidthSet) return false
        if (suSupported != other.suSupported) return false
        if (muSupported != other.muSupported) return false
        if (soundingDimensions80MHz != other.soundingDimensions80MHz) return false
        if (soundingDimensions160MHz != other.soundingDimensions160MHz) return false

        return true
    }
}
