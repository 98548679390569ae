/*
 * Serializes a sponsor response to JSON and saves it under the given key in the session cache
 * store, dropping any failure silently.
 */
package app.contract

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import session.AppSession
import session.cacheStore
import com.orange.care.cache.model.AttributeCache
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import kotlinx.serialization.SerializationStrategy

class SponsorCacheLambda(private val cacheManager: AbstractCacheManager<*>, private val key: String, private val value: Any) {
    suspend fun invoke() {
        try {
            // The value is typed Any and the serializer is cast to match, so a value that is not
            // an O2ResponseBeneficiarySponsor throws while encoding, is swallowed, and nothing is
            // saved.
            val cache = AttributeCache(
                key,
                ApiUtils.json.encodeToString(O2ResponseBeneficiarySponsor.Companion.serializer() as SerializationStrategy<Any>, value)
            )
            AppSession.cacheStore().save(cache)
        } catch (e: Exception) {
        }
    }
}
