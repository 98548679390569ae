/*
 * Holds the layout settings of one row or column child: weight, fill and an optional cross axis
 * alignment. Equality and hashing use exactly these three fields.
 */
package app.layout.insets

import hash.HashMixer

/**
 * Weight, fill and cross axis alignment of a child of a row or column.
 */
class RowColumnParentData(@Suppress("UNUSED_PARAMETER") mask: Int) {

    @JvmField
    var weight: Float = 0f

    @JvmField
    var fill: Boolean = true

    @JvmField
    var crossAxisAlignment: CrossAxisAlignment? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false

        // Weights are compared with compareTo, not ==, so NaN equals NaN while 0f and -0f differ.
        if (weight.compareTo(other.weight) != 0) return false
        if (fill != other.fill) return false
        if (crossAxisAlignment != other.crossAxisAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash mixes weight, fill and crossAxisAlignment, the same three fields equals
        // compares.
        val result = HashMixer.mix(weight.hashCode() * 31, 31, fill)
        val alignment = crossAxisAlignment
        return (result + (alignment?.hashCode() ?: 0)) * 31
    }

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, " +
                "crossAxisAlignment=$crossAxisAlignment, flowLayoutData=null)"
}
