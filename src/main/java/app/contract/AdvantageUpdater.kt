/*
 * Applies a fresh advantages response to the manager and caches it in the background.
 */
package app.contract

import com.orange.care.o2.model.o2.O2ResponseAdvantage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdvantageUpdater(private val mgr: OfferManager) {
    suspend operator fun invoke(data: O2ResponseAdvantage) {
        val key = "ID_ADVANTAGES-" + mgr.contractId
        mgr.isShouldReload = false
        // The launch is not awaited, so mgr.advantage is set before the cache write may finish.
        CoroutineScope(Dispatchers.IO).launch {
            AdvantageCacheSaver(mgr, key, data).invoke()
        }
        mgr.advantage = data
    }
}
