/*
 * Empties app_cache on the given connection, closing the prepared statement in finally even when
 * step throws.
 */
package app.cache2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DeleteAllFunction : (SQLiteConnection) -> Unit
{
	override fun invoke(connection: SQLiteConnection)
	{
		val _sql: String = "DELETE FROM app_cache"
		val _stmt: SQLiteStatement = connection.prepare(_sql)
		try {
			_stmt.step()
		} finally {
			_stmt.close()
		}
	}
}
