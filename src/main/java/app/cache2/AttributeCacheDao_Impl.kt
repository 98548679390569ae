/*
 * Implements the DAO by wrapping each query in a function object and handing it to
 * performSuspending, which runs it on a database connection. The insert path reads the adapter
 * field below through its dao reference.
 */
package app.cache2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.orange.care.cache.model.AttributeCache

public class AttributeCacheDao_Impl(
	private val __db: RoomDatabase,
) : AttributeCacheDao {
	val __insertAdapterOfAttributeCache: EntityInsertAdapter<AttributeCache>

	init {
		this.__insertAdapterOfAttributeCache = AttributeCacheInsertAdapter()
	}

	override suspend fun insert(cache: AttributeCache): Long = performSuspending(__db, false, true,
		InsertCacheFunction(this, cache)
	)

	/**
	 * Runs read-only and outside a transaction; the three writes pass false, true instead.
	 */
	override suspend fun findById(cacheId: String): AttributeCache? = performSuspending(__db, true, false,
		FindByIdFunction(cacheId)
	)

	override suspend fun deleteById(cacheId: String): Unit = performSuspending(__db, false, true,
		DeleteByIdFunction(cacheId)
	)

	override suspend fun deleteAll(): Unit = performSuspending(__db, false, true,
		DeleteAllFunction()
	)
}
