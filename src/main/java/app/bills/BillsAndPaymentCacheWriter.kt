/*
 * Stores a possibly null BillsAndPayment in the cache as JSON text under a given key.
 */
package app.bills

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import pm.CoreModule
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.cache.model.AttributeCache
import kotlinx.serialization.builtins.nullable

class BillsAndPaymentCacheWriter(
    private val repository2: AbstractCacheManager<*>,
    private val cacheKey: String,
    private val payload: BillsAndPayment?,
) {

    /**
     * Serializes the payload and stores it in the cache under [cacheKey]; failures are ignored.
     */
    suspend fun write() {
        try {
            // The nullable serializer accepts a null payload, so a null payload is encoded and
            // saved as well instead of being rejected.
            val mapModelsToCache = ApiUtils.json.encodeToString(
                serializer = BillsAndPayment.serializer().nullable,
                value = payload
            )
            // Pairs the key with the JSON text as one cache attribute.
            val mapAttributeCache = AttributeCache(cacheKey, mapModelsToCache)
            CoreModule.cacheRepository().save(mapAttributeCache)
        } catch (e: Exception) {
        }

    }
}
