/*
 * Feeds an offer's details into the view model's offerDetailsState through the manager registered
 * for offerId. The built flow is kept on the manager as offerDetailsSource, so later calls reuse
 * it until isShouldReload is set.
 */
package app.offer

import app.contract.OfferDetailsUpdater

import app.cache.ContractManagerHub
import app.contract.FetchSponsorLambda
import app.contract.OfferDetailsEmitter
import kotlinx.coroutines.flow.flow

class OfferDetailsLoader(private val offerId: String, private val viewModel: OfferViewModel) {
    suspend fun load() {
        val manager = ContractManagerHub.getManager(offerId)
        if (manager != null) {
            // When no source is stored or a reload is requested, a new flow is built from
            // FetchSponsorLambda, with OfferDetailsUpdater saving each result.
            if (manager.offerDetailsSource == null || manager.isShouldReload) {
                val flowResult = manager.performFlowOperation(
                    getAttrFun = manager::offerDetails,
                    saveCallResult = { OfferDetailsUpdater(manager)(it) },
                    networkCall = FetchSponsorLambda(manager)
                )
                manager.offerDetailsSource = flowResult
            } else if (manager.offerDetails != null) {
                manager.offerDetailsSource = flow { OfferDetailsEmitter(manager)(this) }
            }
            manager.offerDetailsSource!!.collect(OfferDetailsCollector(viewModel))
        }
    }
}
