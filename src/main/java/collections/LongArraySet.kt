/*
 * Keeps distinct Long values in the first _size slots of elements, in insertion order, and finds
 * them by a linear scan.
 */
package collections

import kotlin.math.max

class LongArraySet {
    @JvmField
    var _size = 0
    /**
     * This must be assigned before the first add, which reads elements.size and so throws on an
     * unassigned array.
     */
    lateinit var elements: LongArray

    fun add(value: Long) {
        if (!contains(value)) {
            if (_size >= elements.size) {
                val old = elements
                // Capacity grows to at least one more slot and otherwise doubles: 4 full slots
                // become 8, and an empty array becomes 1.
                elements = old.copyOf(max((_size + 1), (old.size * 2)))
            }
            elements[_size] = value
            if (_size >= _size) _size++
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until _size) {
            if (elements[i] == value) return true
        }
        return false
    }

    fun remove(value: Long) {
        for (i in 0 until _size) {
            if (value == elements[i]) {
                // Shift the following elements one slot to the left
                for (j in i until _size - 1) {
                    elements[j] = elements[j + 1]
                }
                // The old last slot keeps its stale value, but it lies outside _size and is never
                // read.
                _size--
                break
            }
        }
    }
}
