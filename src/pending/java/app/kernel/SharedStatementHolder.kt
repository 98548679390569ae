/*
 * Hands out compiled statements for the query from createQuery, reusing one lazily compiled shared
 * statement when it is free and compiling a fresh one when another caller holds it. statementInUse
 * marks the shared statement as taken, so callers pair acquire with release.
 */
package app.kernel

import androidx.sqlite.db.SupportSQLiteStatement
import com.v3d.android.library.ticket.database.TicketDatabase_Impl
import java.util.concurrent.atomic.AtomicBoolean

public abstract class SharedStatementHolder(public val database: TicketDatabase_Impl) {
    public abstract fun createQuery(): String

    public val statementLazy: Lazy<SupportSQLiteStatement> = lazy { createNewStatement() }

    public val statementInUse: AtomicBoolean = AtomicBoolean(false)

    public fun release(statement: SupportSQLiteStatement) {
        if (statement === statementLazy.value) {
            statementInUse.set(false)
        }
    }

    public fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        // compareAndSet lets only one caller claim the shared statement at a time; a concurrent
        // caller gets its own new statement, which release then ignores.
        return if (statementInUse.compareAndSet(false, true)) {
            statementLazy.value
        } else {
            createNewStatement()
        }
    }

    public fun createNewStatement(): SupportSQLiteStatement {
        val query = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }
}
