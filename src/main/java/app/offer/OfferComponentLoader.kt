/*
 * Fetches one offer's component for a universe through the manager registered for offerId, and
 * passes each result to the view model.
 */
package app.offer

import app.cache.ContractManagerHub
import app.contract.ApiFetchLambda

class OfferComponentLoader(
    private val offerId: String,
    private val universe: String,
    private val viewModel: OfferViewModel
) {
    suspend fun load() {
        val manager = ContractManagerHub.getManager(offerId)
        if (manager != null) {
            val flowResult = manager.performFlowOperation(
                getAttrFun = manager::component,
                networkCall = { ApiFetchLambda(manager, universe).invoke() }
            )
            // A new flow is built on every call and not stored on the manager, and a null flow is
            // skipped.
            flowResult?.collect(OfferComponentCollector(viewModel))
        }
    }
}
