/*
 * Keeps one lazily built repository per contract id and ties its life to the LinkAction callbacks.
 * findContract builds a repository on a miss. onStart gives each cached repository a fresh client
 * factory, onRefresh marks them all for reload, and onStop cancels their requests and empties the
 * map.
 */
package app.cache

import android.content.Context
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.contract.ContractDataRepository
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction

object ContractCache: LinkAction {
    private val contracts = HashMap<String, ContractDataRepository>()

    fun findContract(contractId: String): ContractDataRepository? {
        // On a miss, the repository is built from the registry's current context and a factory on
        // the base URL. Later calls with the same id return that same instance until onStop clears
        // the map.
        if (contracts[contractId] == null) {
            val context: Context = ProviderRegistry.getContextProvider().getContext()
            val factory = ApiClientFactory(context, AppConfig.baseUrl, true)
            contracts[contractId] = ContractDataRepository(context, contractId, factory)
        }
        return contracts[contractId]
    }

    override fun getName(): String = "contractCache"

    /** Every cached repository gets a new client factory. */
    override fun onStart() {
        contracts.values.forEach {
            it.reloadApi(ApiClientFactory(ProviderRegistry.getContextProvider().getContext(), AppConfig.baseUrl, true))
        }
    }

    /** Pending requests are cancelled before the repositories are dropped. */
    override fun onStop() {
        contracts.values.forEach { it.cancelAll() }
        contracts.clear()
    }

    override fun onRefresh() {
        contracts.values.forEach { it.mustReload() }
    }
}
