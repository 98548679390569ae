/*
 * Loads an offer's installed options through the manager registered for offerId and sends each
 * result into installedOptionsState.
 */
package app.offer

import app.contract.InstalledOptionsReloader

import app.cache.ContractManagerHub
import app.contract.ContractDataLoader

class OfferInstalledOptionsLoader(private val offerId: String, private val viewModel: OfferViewModel) {
    suspend fun load() {
        val manager = ContractManagerHub.getManager(offerId)
        if (manager != null) {
            // A new flow, saved as installedOptionsSource, is built only when none exists or
            // isShouldReload is set. Later calls collect the stored one.
            if (manager.installedOptionsSource == null || manager.isShouldReload) {
                val flowResult = manager.performFlowOperation(
                    getAttrFun = manager::installedOptions,
                    saveCallResult = InstalledOptionsReloader(manager),
                    networkCall = { ContractDataLoader(manager)() }
                )
                manager.installedOptionsSource = flowResult
            }
            manager.installedOptionsSource!!.collect(OfferInstalledOptionsCollector(viewModel))
        }
    }
}
