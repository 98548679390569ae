package pm

import androidx.room.Room
import app.cache2.DatabaseHolder
import app.config4.UrlResolver
import com.orange.care.cache.business.AttributeCacheDatabase
import com.orange.care.cache.model.AttributeCache
import session.AppSession

/** The app-wide cache repository of the cache managers, opened on first use over the app's context. */
object CoreModule {
    class CacheRepository(var dataSource: DatabaseHolder?) {
        suspend fun save(cache: AttributeCache) {
            dataSource!!.database.attributeDao().insert(cache)
        }
    }

    private var repository: CacheRepository? = null

    @JvmStatic
    @Synchronized
    fun cacheRepository(): CacheRepository = repository ?: CacheRepository(AppSession.context?.let {
        DatabaseHolder(
            Room.databaseBuilder(it, AttributeCacheDatabase::class.java, UrlResolver.databaseName)
                .fallbackToDestructiveMigration().build()
        )
    }).also { if (it.dataSource != null) repository = it }
}
