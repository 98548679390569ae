/*
 * Immutable PHY capability record combining a ChannelWidthSet with Boolean support flags and Int
 * fields, including sounding dimensions for 80, 160 and 320 MHz.
 */
package wifi.beacon.eht

data class PhyCapabilities(
    val channelWidthSet: ChannelWidthSet,
    val suSupported: Boolean,
    val muSupported80MHz: Boolean,
    val muSupported160MHz: Boolean,
    val muSupported320MHz: Boolean,
    val shortGI08us: Boolean,
    val mcs14Supported: Boolean,
    val mcs15Supported: Int,

    val soundingDimensions80MHz: Int,
    val soundingDimensions160MHz: Int,
    val soundingDimensions320MHz: Int,
)
