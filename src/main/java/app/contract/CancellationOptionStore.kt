/*
 * Records a cancellation option for the current offer, then writes the whole options map to the
 * cache in the background under a contract-based key.
 */
package app.contract

import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancellationOptionStore(private val mgr: OfferManager) {
    suspend operator fun invoke(data: O2CancellationOption) {
        // If the map is null, nothing is stored here and null is what gets cached.
        mgr.cancellationOptions?.put(mgr.offerId, data)
        val licence = mgr.cancellationOptions
        val key = "ID_CANCEL_OPTIONS-" + mgr.contractId
        mgr.isShouldReload = false
        CoroutineScope(Dispatchers.IO).launch {
            CancellationOptionsCacheSaver(mgr, key, licence).invoke()
        }
    }
}
