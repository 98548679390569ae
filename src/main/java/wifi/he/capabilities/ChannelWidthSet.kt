/*
 * Holds four flags for the channel widths a station supports in the 2.4 GHz and 5 GHz bands, and
 * compares them field by field for equality.
 */
package wifi.he.capabilities

/** Supported channel widths */
data class ChannelWidthSet(
    val supported40MHzIn24GHz: Boolean,
    val supported40_80MHzIn5GHz: Boolean,
    val supported160MHzIn5GHz: Boolean,
    val supported160_80_80In5GHz: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass returns false for null, because other?.javaClass is then null, and
        // for any other type before the cast below.
        if (javaClass != other?.javaClass) return false

        other as ChannelWidthSet

        if (supported40MHzIn24GHz != other.supported40MHzIn24GHz) return false
        if (supported40_80MHzIn5GHz != other.supported40_80MHzIn5GHz) return false
        if (supported160MHzIn5GHz != other.supported160MHzIn5GHz) return false
        if (supported160_80_80In5GHz != other.supported160_80_80In5GHz) return false

        return true
    }
}
