/*
 * A function reference that, given a set of invalidated table ids, passes each wrapper its
 * matching table names through wrapper.a. The receiver's lock e is held only while the values of
 * its map d are copied, so the callbacks run without that lock.
 */
package app.kernel

import androidx.room.c_2
import androidx.room.f_2
import kotlin.jvm.internal.FunctionReferenceImpl

class TableInvalidator(
    arity: Int,
    owner: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    ownerClass,
    name,
    signature,
    flags
), Function1<Set<Int>, Unit> {
    override fun invoke(invalidatedTableIds: Set<Int>) {
        val tracker = this.receiver as c_2
        val lock = tracker.e
        lock.lock()
        val wrappers: List<f_2>
        try {
            wrappers = tracker.d.values.toList()
        } finally {
            lock.unlock()
        }
        for (wrapper in wrappers) {
            // Collect the names of this observer's tables that were invalidated
            val tableIds = wrapper.b
            // For a wrapper whose b holds [3, 7] and ids {7}, the loop adds c[1]; with a single id
            // a match yields d whole, and an empty b never matches.
            val invalidated: Set<String> = when (tableIds.size) {
                0 -> emptySet()
                1 -> if (invalidatedTableIds.contains(tableIds[0])) wrapper.d else emptySet()
                else -> buildSet {
                    for ((index, tableId) in tableIds.withIndex()) {
                        if (invalidatedTableIds.contains(tableId)) {
                            add(wrapper.c[index])
                        }
                    }
                }
            }
            if (invalidated.isNotEmpty()) {
                wrapper.a.a(invalidated)
            }
        }
    }
}
