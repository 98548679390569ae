/*
 * Deletes the app_cache row whose id is bound to the single placeholder at index 1; an unknown id
 * changes no rows and raises no error.
 */
package app.cache2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DeleteByIdFunction(val cacheId: String) : (SQLiteConnection) -> Unit
{
	override fun invoke(connection: SQLiteConnection)
	{
		val _sql: String = "DELETE FROM app_cache WHERE app_cache_id = ?"
		val _stmt: SQLiteStatement = connection.prepare(_sql)
		try {
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, cacheId)
			_stmt.step()
		} finally {
			_stmt.close()
		}
	}
}
