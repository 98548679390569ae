/*
 * Each invoke switches on mode: mode 0 casts the argument to a semantics scope, while any other
 * mode casts it to a database connection and returns an Int from one prepared statement.
 */
package branerix.perso.ui

import semantics.SemanticsScope
import semantics.setTraversalIndex
import androidx.sqlite.SQLiteConnection as DatabaseConnection

class WorkSpecCountFunction(
    @JvmField val mode: Int,
) : Function1<Any?, Any?> {
    /**
     * Mode 0 sets traversal index 3. Other modes count workspec rows that have non-empty
     * content_uri_triggers and a state other than 2, 3 or 5.
     */
    override fun invoke(it: Any?): Any? = when (mode) {
        0 -> {
            setTraversalIndex(it as SemanticsScope, 3.0f)
            Unit
        }
        else -> {
            it as DatabaseConnection
            val _internal_variable_statement = it.prepare(
                "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)",
            )
            try {
                // When step yields no row, the result is 0 and column 0 is never read.
                when (_internal_variable_statement.step()) {
                    false -> 0
                    else -> _internal_variable_statement.getLong(0).toInt()
                }
            } finally {
                // Closing in finally releases the statement even when step or getLong throws.
                _internal_variable_statement.close()
            }
        }
    }
}
