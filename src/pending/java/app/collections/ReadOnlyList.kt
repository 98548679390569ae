/*
 * Read-only List type with SubList, an offset window over another ReadOnlyList.
 */
package app.collections

import app.collections.internal.RangeChecks

interface ReadOnlyList<out E>: List<E> {

    class SubList<E>(private val source: ReadOnlyList<E>, private val offset: Int, endIndex: Int) : AbstractList<E>(), ReadOnlyList<E> {

        override val size: Int =
            RangeChecks.checkRange(offset, endIndex, source.size).run { endIndex - offset }

        override fun get(index: Int): E =
            RangeChecks.checkIndex(index, size).run { source[offset + index] }

        /**
         * Nested sublists point at the original source with combined offsets: SubList(src, 2,
         * 6).subList(1, 3) becomes SubList(src, 3, 5), so get never chains views.
         */
        override fun subList(fromIndex: Int, toIndex: Int): List<E> =
            RangeChecks.checkRange(fromIndex, toIndex, size)
                .run {
                    SubList(source, offset + fromIndex, offset + toIndex)
                }

    }

}
