/*
 * Encodes an advantages response to JSON and saves it in the session cache store under the given
 * key, catching any exception inside so callers never see it.
 */
package app.contract

import com.orange.care.cache.model.AttributeCache
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import session.AppSession

import session.cacheStore
class AdvantageCacheSaver(
    private val cacheManager: AbstractCacheManager<*>,
    private val key: String,
    private val data: O2ResponseAdvantage
) {
    suspend operator fun invoke() {
        try {
            val json = ApiUtils.json.encodeToString(
                O2ResponseAdvantage.serializer(),
                data
            )
            // The record pairs the caller's key, such as ID_ADVANTAGES-42 from AdvantageUpdater
            // when the contract id is 42, with the encoded text.
            val cache = AttributeCache(key, json)
            AppSession.cacheStore().save(cache)
        } catch (e: Exception) {
            // serialization or storage failures are ignored
        }
    }
}
