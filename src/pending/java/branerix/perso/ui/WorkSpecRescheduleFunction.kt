/*
 * Mode 0 sets traversal index 2.0 on a semantics node. Every other mode sets schedule_requested_at
 * to -1 on each workspec row whose state is not 2, 3 or 5, then returns the count from
 * ChangesUtil.
 */
package branerix.perso.ui

import app.db.sqlite.ChangesUtil
import semantics.SemanticsScope
import semantics.setTraversalIndex
import androidx.sqlite.SQLiteConnection as DatabaseConnection

class WorkSpecRescheduleFunction(
    @JvmField val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = when (mode) {
        0 -> {
            setTraversalIndex(it as SemanticsScope, 2.0f)
            Unit
        }
        else -> {
            it as DatabaseConnection
            val _internal_variable_statement = it.prepare(
                "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)",
            )
            try {
                _internal_variable_statement.step()
                // The change count is read after step() and before close, on the same connection
                // that ran the UPDATE.
                ChangesUtil.countChanges(it)
            } finally {
                _internal_variable_statement.close()
            }
        }
    }
}
