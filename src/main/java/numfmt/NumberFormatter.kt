package numfmt

object NumberFormatter {
    /**
     * Pad number with leading zeros.
     * Uses space padding then replaces with zeros.
     */
    fun padNumber(value: Int, width: Int): String {
        // Only handle nonnegative values
        if (value < 0) return value.toString()

        // Format with space padding
        val fmt = "%1\$" + width + "s"
        // With value 7 and width 3 this gives "  7", then "007"; a width below the digit count
        // adds no padding.
        val formatted = fmt.format(value)

        // Convert leading spaces to zeros
        return formatted.replace(' ', '0')
    }
}
