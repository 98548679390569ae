package app.cache2

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.orange.care.cache.model.AttributeCache

class InsertCacheFunction(val dao: AttributeCacheDao_Impl, val cache: AttributeCache) :
	(SQLiteConnection) -> Long
{
	override fun invoke(connection: SQLiteConnection): Long
	{
		// The adapter runs INSERT OR REPLACE, so a duplicate id replaces the row instead of
		// failing.
		dao.__insertAdapterOfAttributeCache.insert(connection, cache)
		// Row id of the inserted entry, or -1 when no row was changed
		val _result: Long = if (getTotalChangedRows(connection) == 0) -1L else connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0)}
		return _result
	}
}
