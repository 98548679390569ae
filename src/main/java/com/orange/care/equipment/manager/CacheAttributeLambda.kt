/*
 * Serializes a NetworkQuality value to JSON and stores it under cacheKey as an AttributeCache
 * through the repository from CoreModule.cacheRepository().
 */
package com.orange.care.equipment.manager

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import com.orange.care.cache.model.AttributeCache
import com.orange.care.equipment.model.NetworkQuality
import pm.CoreModule

class CacheAttributeLambda(
    private val repository: AbstractCacheManager<*>,
    private val cacheKey: String,
    private val value: NetworkQuality
) {
    suspend operator fun invoke() {
        // build cache entry
        try {
            // Encoding is inside the try, so a serialization error is dropped the same way as a
            // failed save.
            val json = ApiUtils.json.encodeToString(NetworkQuality.serializer(), value)
            val cache =
                AttributeCache(this.cacheKey, json)
            val store = CoreModule.cacheRepository()
            store.save(cache)
        } catch (e: Exception) {
            // cache write failures are ignored
        }
    }
}
