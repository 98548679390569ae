/*
 * Encodes an offer as JSON with the shared serializer and saves it under the given key in the
 * cache repository.
 */
package app.contract

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import pm.CoreModule
import com.orange.care.cache.model.AttributeCache
import com.orange.care.o2.model.o2.LanmeZo

class CacheSaveOffer(
    private val cacheManager: AbstractCacheManager<*>,
    private val key: String,
    private val payload: LanmeZo,
) {
    suspend fun run() {
        try {
            val value = ApiUtils.json.encodeToString(LanmeZo.serializer(), payload)
            // Reached only after encoding succeeds; an exception from either step is swallowed.
            CoreModule.cacheRepository().save(AttributeCache(key, value))
        } catch (e: Exception) {
            // A failed cache write is ignored
        }
    }
}
