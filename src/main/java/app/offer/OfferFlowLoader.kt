/*
 * Loads the offer itself through the manager registered for offerId and sends each result into the
 * view model's offerState.
 */
package app.offer

import app.contract.OnOfferLoaded

import app.cache.ContractManagerHub
import app.contract.FetchContractLambda

class OfferFlowLoader(private val offerId: String, private val viewModel: OfferViewModel) {
    suspend fun load() {
        val manager = ContractManagerHub.getManager(offerId)
        if (manager != null) {
            // The flow is built only when none is stored or isShouldReload is set. Otherwise the
            // stored offerSource is collected again.
            if (manager.offerSource == null || manager.isShouldReload) {
                val flowResult = manager.performFlowOperation(
                    getAttrFun = manager::offer,
                    saveCallResult = { OnOfferLoaded(manager)(it) },
                    networkCall = FetchContractLambda(manager)
                )
                manager.offerSource = flowResult
            }
            manager.offerSource!!.collect(OfferFlowCollector(viewModel))
        }
    }
}
