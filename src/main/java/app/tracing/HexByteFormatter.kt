/*
 * Formats one byte as two lowercase hex digits; for example, -1 becomes ff.
 */
package app.tracing

class HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence = "%02x".format(value)

    companion object {
        @JvmField
        val HEX_FORMATTER: HexByteFormatter = HexByteFormatter()
    }
}
