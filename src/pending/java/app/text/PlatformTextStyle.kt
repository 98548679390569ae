/*
 * Holds an optional span style and an optional paragraph style with value equality. Two instances
 * are equal when both parts are equal, nulls included. hashCode combines the same two parts as
 * spanHash * 31 + paragraphHash, using 0 for a null part.
 */
package app.text

class PlatformTextStyle(
    val spanStyle: PlatformSpanStyle?,
    val paragraphStyle: PlatformParagraphStyle?,
) {
    /**
     * Leaves the span style null and wraps the padding flag in a paragraph style.
     */
    constructor(includeFontPadding: Boolean) : this(null, PlatformParagraphStyle(includeFontPadding))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false
        return true
    }

    override fun hashCode(): Int {
        val result = (spanStyle?.hashCode() ?: 0) * 31
        return result + (paragraphStyle?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}
