/*
 * Supplies the upsert statement and binds an entity's id and value to its two placeholders for the
 * DAO's insert adapter.
 */
package app.cache2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.orange.care.cache.model.AttributeCache

class AttributeCacheInsertAdapter : EntityInsertAdapter<AttributeCache>()
{
	override fun createQuery(): String = "INSERT OR REPLACE INTO `app_cache` (`app_cache_id`,`value`) VALUES (?,?)"

	override fun bind(statement: SQLiteStatement, entity: AttributeCache)
	{
		statement.bindText(1, entity.id)
		statement.bindText(2, entity.value)
	}
}
