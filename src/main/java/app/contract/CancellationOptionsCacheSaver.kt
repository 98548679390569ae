/*
 * Encodes a possibly null cancellation options map to JSON and saves it in the session cache store
 * under the given key, catching any exception inside.
 */
package app.contract

import com.orange.care.cache.model.AttributeCache
import com.orange.care.o2.model.o2.cancellation.O2CancellationOptions
import kotlinx.serialization.builtins.nullable
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import session.AppSession

import session.cacheStore
class CancellationOptionsCacheSaver(
    private val cacheManager: AbstractCacheManager<*>,
    private val key: String,
    private val data: O2CancellationOptions?
){
    suspend operator fun invoke() {
        try {
            // The nullable serializer lets a null map be stored as the JSON text null instead of
            // failing.
            val json = ApiUtils.json.encodeToString(
                O2CancellationOptions.serializer().nullable,
                data
            )
            val cache = AttributeCache(key, json)
            AppSession.cacheStore().save(cache)
        } catch (e: Exception) {
            // serialization or storage failures are ignored
        }
    }
}
