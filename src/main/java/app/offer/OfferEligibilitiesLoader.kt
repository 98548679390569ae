/*
 * Feeds an offer's eligibilities into the view model's eligibilitiesState through the manager
 * registered for offerId. The built flow is kept on the manager as eligibilitiesSource so later
 * calls reuse it.
 */
package app.offer

import app.contract.EligibilitiesReceivedHandler

import app.cache.ContractManagerHub
import app.contract.EligibilitiesEmitter
import app.contract.FetchDiscountRightsLambda
import kotlinx.coroutines.flow.flow

class OfferEligibilitiesLoader(private val offerId: String, private val viewModel: OfferViewModel) {
    suspend fun load() {
        val manager = ContractManagerHub.getManager(offerId)
        if (manager != null) {
            // A missing source or a set isShouldReload flag rebuilds the flow, with
            // EligibilitiesReceivedHandler saving each result.
            if (manager.eligibilitiesSource == null || manager.isShouldReload) {
                val flowResult = manager.performFlowOperation(
                    getAttrFun = manager::eligibilities,
                    saveCallResult = EligibilitiesReceivedHandler(manager),
                    networkCall = FetchDiscountRightsLambda(manager)
                )
                manager.eligibilitiesSource = flowResult
            } else if (manager.eligibilities != null) {
                manager.eligibilitiesSource = flow { EligibilitiesEmitter(manager)(this) }
            }
            manager.eligibilitiesSource!!.collect(OfferEligibilitiesCollector(viewModel))
        }
    }
}
