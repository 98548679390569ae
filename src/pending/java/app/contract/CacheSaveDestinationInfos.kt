/*
 * Encodes a destination-infos key as JSON and inserts it under the given key through the session's
 * attribute cache DAO.
 */
package app.contract

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import session.AppSession
import com.orange.care.cache.model.AttributeCache

class CacheSaveDestinationInfos(
    private val cacheManager: AbstractCacheManager<*>,
    private val key: String,
    private val payload: OfferManager.DestinationInfosKey,
) {
    suspend fun run() {
        try {
            val value = ApiUtils.json.encodeToString(OfferManager.DestinationInfosKey.serializer(), payload)
            // Reached only after encoding succeeds; an exception from either step is swallowed.
            AppSession.attributeCacheDao().insert(AttributeCache(key, value))
        } catch (e: Exception) {
            // A failed cache write is ignored
        }
    }
}
