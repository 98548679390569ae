/*
 * Submits the mean updates through the manager cached for contractId and publishes the result in
 * viewModel.updatesResult.
 */
package payment.ui

import payment.cache.SoldeNixCache

class SoldeNixUpdatesFetcher(
    private val viewModel: SoldeNixViewModel,
    private val contractId: String,
) {
    suspend fun fetch() {
        viewModel.updatesResult.value =
            SoldeNixCache.getManager(contractId).submitMeanUpdates()
    }
}
