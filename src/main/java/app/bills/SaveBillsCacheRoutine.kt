/*
 * Serializes a bills payload to JSON and saves it in the core cache repository under the given id.
 */
package app.bills

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import pm.CoreModule
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.cache.model.AttributeCache

class SaveBillsCacheRoutine(
    private val repository: AbstractCacheManager<*>,
    private val cacheId:    String,
    private val payload:    BillsAndPayment
) {
    suspend operator fun invoke() {
        // Failures in either encoding or saving are swallowed, so callers never learn whether the
        // entry was written.
        try {
            val cache = AttributeCache(
                cacheId,
                ApiUtils.json.encodeToString(BillsAndPayment.serializer(), payload)
            )
            CoreModule.cacheRepository().save(cache)
        } catch (e: Exception) {
            // a failed cache write is ignored
        }
    }
}
