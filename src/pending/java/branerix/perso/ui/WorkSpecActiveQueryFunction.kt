/*
 * Mode 0 marks a semantics node as a heading with traversal index 1.0. Every other mode queries
 * the workspec table over a SQLite connection and returns whether any row has a state other than
 * 2, 3 or 5.
 */
package branerix.perso.ui

import semantics.SemanticsScope
import semantics.markAsHeading
import semantics.setTraversalIndex
import androidx.sqlite.SQLiteConnection as DatabaseConnection

class WorkSpecActiveQueryFunction(
    @JvmField val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = when (mode) {
        0 -> {
            it as SemanticsScope
            markAsHeading(it)
            setTraversalIndex(it, 1.0f)
            Unit
        }
        else -> {
            it as DatabaseConnection
            val _internal_variable_statement = it.prepare(
                "SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1",
            )
            try {
                // If step() returns false, no row came back and the result is false; otherwise the
                // single COUNT(*) > 0 column is read as 1 or 0. The finally block closes the
                // statement even if step throws.
                _internal_variable_statement.step() && _internal_variable_statement.getLong(0).toInt() != 0
            } finally {
                _internal_variable_statement.close()
            }
        }
    }
}
