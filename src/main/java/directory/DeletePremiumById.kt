/*
 * Deletes premium_table rows whose id equals the given id. A null id binds SQL NULL, and "id =
 * NULL" is never true, so nothing is deleted in that case.
 */
package directory

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public class DeletePremiumById(
    private val id: String?,
) : (SQLiteConnection) -> Unit {
  override operator fun invoke(_connection: SQLiteConnection) {
    val _sql: String = "DELETE FROM premium_table WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, id)
      }
      // A single step() executes the DELETE; the statement returns no rows, so the result is
      // ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
