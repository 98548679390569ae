/*
 * Lazily creates one SimActivateManager per contract id in the shared registry map and reuses it,
 * then suspends on its activateSim call and publishes the returned value to the view model's
 * activateSimResult.
 */
package app.sim2

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.equipment.SimActivateManagerRegistry
import app.navigation.links.AppConfig
import com.orange.care.equipment.manager.SimActivateManager

suspend fun SimActivateViewModel.activateSimCoroutine(
    contractId: String,
    usageCode: String,
    simNumber: String
) {
    val result = this.activateSimResult
    val managers = SimActivateManagerRegistry.managers
    // A manager is built only when the map has none for this contract, so repeat activations for
    // the same contract reuse its context and API client.
    if (managers[contractId] == null) {
        val context = ProviderRegistry.getContextProvider()!!.getContext()
        val apiClientFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
        managers[contractId] = SimActivateManager(context, contractId, apiClientFactory)
    }
    val simActivateManager = managers[contractId]!!
    result.value = simActivateManager.activateSim(usageCode, simNumber)
}
