package app.sqlite.core

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/** A [SupportSQLiteQuery] whose query has no bind arguments. */
class SqlQuery(
  override val sql: String
) : SupportSQLiteQuery {
  override val argCount: Int get() = 0

  /**
   * There are no arguments to bind, so the program is left unchanged.
   */
  override fun bindTo(statement: SupportSQLiteProgram) = Unit

  companion object
}
