/*
 * Applies freshly loaded contracts to a ContractsViewModel and persists them. It first appends a
 * subscribe carrousel item titled Souscrire when the carrousel has none. It then stores the
 * contracts on the view model and clears its reload flag. Finally, on Dispatchers.IO, it
 * serializes them to JSON and saves them under the ID_CONTRACTS cache key.
 */
package app.portfolio

import app.net2.ApiUtils
import pm.CoreModule
import com.orange.care.cache.model.AttributeCache
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.CarrouselItemType
import com.orange.care.portfolio.model.Contracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContractsLoadedHandler(private val receiver: ContractsViewModel) {
    operator fun invoke(contracts2: Contracts) {
        var contracts = contracts2
        val carrousel = contracts.carrousel
        val items = carrousel
        // Enum entries are compared by identity. If the carrousel is null, this yields null, the
        // safe call below does nothing, and no item is added.
        val subscribeItem = items?.lastOrNull { it.type === CarrouselItemType.subscribe  }
        val existingItem = subscribeItem
        if (existingItem == null) {
            // make sure the carrousel always offers a "subscribe" entry
            contracts.carrousel?.add(CarrouselItem(type= CarrouselItemType.subscribe, title="Souscrire"))
        }


        receiver.contracts = contracts
        receiver.isShouldReload = false
        // The coroutine runs in a new scope that nothing owns, so the caller does not wait for the
        // cache write and nothing cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val encoded = ApiUtils.json.encodeToString(Contracts.serializer(), contracts)
                val serialized = encoded
                val cache = AttributeCache("ID_CONTRACTS", serialized)
                val store = CoreModule.cacheRepository()
                val cacheStore = store
                cacheStore.save(cache)
            } catch (_: Exception) {
                // caching failures are ignored
            }
        }
    }
}
