/*
 * Looks up one cache entry by id, mapping the row's two text columns into an entity or returning
 * null when no row matches.
 */
package app.cache2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class FindByIdFunction(val cacheId: String) : (SQLiteConnection) -> com.orange.care.cache.model.AttributeCache?
{
    override fun invoke(connection: SQLiteConnection): com.orange.care.cache.model.AttributeCache?
    {
        val _sql: String = "SELECT * FROM app_cache WHERE app_cache_id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, cacheId)
            // Column positions are resolved by name before stepping, so a missing column throws
            // here instead of reading the wrong field.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "app_cache_id")
            val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
            val _result: com.orange.care.cache.model.AttributeCache?
            if (_stmt.step()) {
                _result = com.orange.care.cache.model.AttributeCache(_stmt.getText(_cursorIndexOfId),_stmt.getText(_cursorIndexOfValue))
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
