/*
 * Keeps a singly linked stack of text-field values with the newest at head. length tracks the
 * summed length of each entry's a.b string, and the oldest node is dropped once that sum passes
 * maxLength.
 */
package app.textfield

class UndoHistory (
) {
    val maxLength: Int = 100_000
    var head: Node? = null
    var length: Int = 0

    // cleared whenever a new entry is recorded
    var pendingNode: Node? = null

    var lastTimestamp: Long? = null

    var dirty = false

    fun record(value: f3.l0_2) {
        dirty = false
        // An equal value is ignored. A value whose a.b matches the head's replaces the head in
        // place, so it adds no entry and no length.
        if (value != head?.value) {
            val text = value.a.b
            if (text == head?.value?.a?.b) {
                head?.value = value
                return
            }
            head = Node(
                previous = head,
                value = value,
            )
            pendingNode = null
            length += value.a.b.length
            // Only one node is dropped per record, so length can remain above maxLength, and a
            // lone entry is never dropped. For example, 50,000 then 60,000 gives 110,000; the
            // 50,000 node is unlinked and length returns to 60,000.
            if (length > maxLength) {
                // drop the oldest entry
                var old = head
                if (old?.previous == null) return
                while (old?.previous?.previous != null) {
                    old = old.previous
                }
                length -= old?.previous?.value?.a?.b?.length ?: 0
                old?.previous = null

            }
        }
    }

    class Node (
        var previous: Node?,
        var value: f3.l0_2
    )
}
