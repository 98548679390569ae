/*
 * Thin wrappers in the ArraysKt facade, each forwarding to one standard-library array call:
 * joining to text, appending, sorting, binary search, range copies, filling, type filtering and
 * safe indexing. In the mask variants, an argument whose bit is clear must be non-null, or !!
 * throws.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysKt")

package kotlin.collections

import com.squareup.wire.WireField

// In the functions taking a mask, each set bit selects the library default of the matching argument.

fun A(
    bytes: ByteArray,
    separator: String?,
    prefix: String?,
    postfix: String?,
    limit: Int,
    transform: ((Byte) -> CharSequence)?,
    mask: Int
): String =
    bytes.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        if ((mask and 8) != 0) -1 else limit,
        "...",
        if ((mask and 32) != 0) null else transform
    )

/**
 * With bit 8 clear the limit is 0, so a non-empty array prints only the truncation mark. With
 * prefix "[" and postfix "]" it gives "[...]", and an empty array gives "[]".
 */
fun B(array: Array<Any?>, separator: String?, prefix: String?, postfix: String?, mask: Int): String =
    array.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        if ((mask and 8) != 0) -1 else 0,
        "..."
    )

/**
 * Returns a new array one longer, with element last; array itself is left unchanged.
 */
fun C(array: Array<Any?>, element: Any?): Array<Any?> = array.plus(element)

fun D(array: IntArray, toIndex: Int) {
    array.sort(0, toIndex)
}

/**
 * values must be sorted. A miss returns minus the insertion point minus one, so searching for 4 in
 * [1, 3, 5] gives -3.
 */
fun j(values: FloatArray, value: Float): Int = values.binarySearch(value)

@SinceKotlin("1.3")
fun k(destinationOffset: Int, startIndex: Int, source: IntArray, destination: IntArray, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun l(source: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun m(source: FloatArray, destination: FloatArray, endIndex: Int) {
    source.copyInto(destination, 0, 0, endIndex)
}

@SinceKotlin("1.3")
fun n(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun o(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun p(endIndex: Int, mask: Int, source: FloatArray, destination: FloatArray) {
    // Copying always starts at index 0 of both arrays. Bit 4 copies the whole source instead of
    // stopping at endIndex.
    source.copyInto(destination, 0, 0, if ((mask and 4) != 0) source.size else endIndex)
}

fun q(destinationOffset: Int, endIndex: Int, source: IntArray, destination: IntArray, mask: Int) {
    // Bit 1 writes from destination index 0, and bit 4 copies to the end of source.
    source.copyInto(
        destination,
        if ((mask and 1) != 0) 0 else destinationOffset,
        0,
        if ((mask and 4) != 0) source.size else endIndex
    )
}

fun r(source: ByteArray, startIndex: Int, endIndex: Int, destination: ByteArray) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

fun s(source: LongArray, destination: LongArray, destinationOffset: Int) {
    source.copyInto(destination, destinationOffset)
}

fun t(source: Array<Any?>, endIndex: Int, mask: Int, destination: Array<Any?>): Array<Any?> =
    source.copyInto(destination, 0, 0, if ((mask and 4) != 0) source.size else endIndex)

fun u(array: IntArray, value: Int) {
    array.fill(value)
}

fun v(array: LongArray, value: Long) {
    array.fill(value)
}

fun w(array: Array<Any?>, value: Any?) {
    array.fill(value)
}

fun x(array: Array<Any?>): List<WireField> = array.filterIsInstance(WireField::class.java)

/**
 * Returns index 5, or null when bytes has fewer than six entries.
 */
fun y(bytes: ByteArray): Byte? = bytes.getOrNull(5)

fun z(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    // Uses the default ", " separator, so [1, 2] appends "<1, 2>".
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}
