package app.sqlite.core

/** A [SqlStatement] whose query has no bind arguments. */
class SqlQuery(
  override val query: String
) : SqlStatement {

  /**
   * There are no arguments to bind, so the program is left unchanged.
   */
  override fun bindStatement(statement: SqliteProgram) = Unit

  companion object
}
