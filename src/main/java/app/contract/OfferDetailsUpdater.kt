/*
 * Records fresh offer details: it marks the manager as synchronised, starts a background cache
 * save under a per-contract tag, then sets the in-memory details.
 */
package app.contract

import com.orange.care.o2.model.o2.details.LanmeZoDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OfferDetailsUpdater(private val receiver: OfferManager) {

    suspend operator fun invoke(details: LanmeZoDetails) {

        val tag = "ID_OFFER_DETAILS-${receiver.contractId}"
        receiver.isShouldReload =
            false // indicate that offerDetails is synchronised

        // The launch is fire-and-forget on a new IO scope, so the save may finish after invoke
        // returns and its failures never reach the caller.
        CoroutineScope(Dispatchers.IO).launch {
            OfferDetailsCacheSaver(receiver, tag, details).invoke()
        }

        receiver.offerDetails = details
    }
}
