/*
 * Encodes offer details to JSON and saves them in the session cache store under the given key,
 * catching any serialization or store exception.
 */
package app.contract

import com.orange.care.cache.model.AttributeCache
import com.orange.care.o2.model.o2.details.LanmeZoDetails
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import session.AppSession

import session.cacheStore
class OfferDetailsCacheSaver(
    private val cacheManager: AbstractCacheManager<*>,
    private val key: String,
    private val data: LanmeZoDetails
) {
    /**
     * Nothing is returned, so a caller cannot tell whether the save happened.
     */
    suspend operator fun invoke() {
        try {
            val json = ApiUtils.json.encodeToString(
                LanmeZoDetails.serializer(),
                data
            )
            val cache = AttributeCache(key, json)
            AppSession.cacheStore().save(cache)
        } catch (e: Exception) {
            // serialization or storage failures are ignored
        }
    }
}
