/*
 * Declares the Room queries for the app_cache table, which is keyed by a string id: upsert an
 * entry, look one up, delete one, or clear the table.
 */
package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AttributeCacheDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cache: com.orange.care.cache.model.AttributeCache): Long

    // Returns null when no row has this id.
    @Query("SELECT * FROM app_cache WHERE app_cache_id = :cacheId")
    suspend fun findById(cacheId: String): com.orange.care.cache.model.AttributeCache?

    @Query("DELETE FROM app_cache WHERE app_cache_id = :cacheId")
    suspend fun deleteById(cacheId: String)

    @Query("DELETE FROM app_cache")
    suspend fun deleteAll()
}
