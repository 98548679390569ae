/*
 * Data class holding one Boolean flag for 320 MHz support in 6 GHz.
 */
package wifi.beacon.eht

data class ChannelWidthSet(
    val supported320MHzIn6GHz: Boolean
)
