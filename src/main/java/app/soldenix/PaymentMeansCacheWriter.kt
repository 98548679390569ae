/*
 * Serializes a list of payment means to JSON with ApiUtils.json and saves it in the cache
 * repository under PAYMENT_MEANS_CONTRACT. It runs as a suspend block given a coroutine scope, as
 * PaymentMeansUpdater launches it on the IO dispatcher.
 */
package app.soldenix

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import pm.CoreModule
import com.orange.care.cache.model.AttributeCache
import com.orange.care.soldenix.model.SoldeNixContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer

class PaymentMeansCacheWriter(
        val repo: AbstractCacheManager<*>,
        private val paymentMeans: List<SoldeNixContract>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val cacheValue = ApiUtils.json.encodeToString(ListSerializer(SoldeNixContract.serializer()), paymentMeans)
            // The key must match the one that SoldeNixRepository.fillRamFromCache reads, or cached
            // values are never restored.
            val attributeCache = AttributeCache("PAYMENT_MEANS_CONTRACT", cacheValue)

            val cacheStore = CoreModule.cacheRepository()
            cacheStore.save(attributeCache)
        } catch (e: Exception) {
            // cache write failures are ignored
        }
    }
}
