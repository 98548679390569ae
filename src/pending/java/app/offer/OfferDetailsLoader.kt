package app.offer

import app.cache.ContractManagerHub
import app.contract.FetchSponsorLambda
import app.contract.OfferDetailsEmitter
import kotlinx.coroutines.flow.flow

class OfferDetailsLoader(private val offerId: String, private val viewModel: OfferViewModel) {
    suspend fun load() {
        val manager = ContractManagerHub.getManager(offerId)
        if (manager != null) {
            // Builds a new source when none is stored or a reload is requested.
            if (manager.offerDetailsSource == null || manager.isShouldReload()) {
                val flowResult = manager.performFlowOperation(
                    source = manager::offerDetails,
                    cache = manager::offerDetailsMap,
                    fetchFromApi = FetchSponsorLambda(manager, null)
                )
                manager.offerDetailsSource = flowResult
            } else if (manager.offerDetails != null) {
                // With no reload due but details already held, the stored source is replaced by a
                // flow from OfferDetailsEmitter.
                manager.offerDetailsSource = flow(OfferDetailsEmitter(manager, null))
            }
            manager.offerDetailsSource!!.collect(OfferDetailsCollector(viewModel))
        }
    }
}
