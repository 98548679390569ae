/*
 * Stores a non-null OldBillsResponse in the cache as JSON text under a given key, in the same way
 * BillsAndPaymentCacheWriter does for bills and payment.
 */
package app.bills

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import pm.CoreModule
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.cache.model.AttributeCache

class OldBillsCacheWriter(
    private val repository2: AbstractCacheManager<*>,
    private val cacheKey: String,
    private val payload: OldBillsResponse,
) {

    /**
     * Serializes the payload and stores it in the cache under [cacheKey]; failures are ignored.
     */
    suspend fun write() {
        try {
            // Unlike the bills-and-payment writer, this serializer is not nullable, which matches
            // the non-null payload type.
            val mapModelsToCache = ApiUtils.json.encodeToString(
                serializer = OldBillsResponse.serializer(),
                value = payload
            )
            val mapAttributeCache = AttributeCache(cacheKey, mapModelsToCache)
            CoreModule.cacheRepository().save(mapAttributeCache)
        } catch (e: Exception) {
        }

    }
}
