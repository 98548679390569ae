/*
 * Keeps one shared repository and one manager per contract id. Each is built lazily with an API
 * client factory on the current context and base URL, and kept until stopped. The lifecycle
 * callbacks act on every instance held: start rebuilds their API clients, stop cancels and forgets
 * them so the next request builds fresh ones, and refresh flags them for reload.
 */
package payment.cache

import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import app.billing.ApiClientFactory
import app.soldenix.SoldeNixManager
import app.soldenix.SoldeNixRepository
import app.config4.ProviderRegistry

object SoldeNixCache : LinkAction {

    private var sharedManager: SoldeNixRepository? = null
    private val managersByContract = hashMapOf<String, SoldeNixManager>()

    // ✅ manager par contrat
    fun getManager(contractId: String): SoldeNixManager {
        // A contract id seen before returns the same manager, so its cache is initialised only
        // once, when that manager is first created.
        val existing = managersByContract[contractId]
        if (existing != null) {
            return existing
        } else {
            val context = ProviderRegistry.getContextProvider().getContext()
            val baseUrl = AppConfig.baseUrl
            val factory = ApiClientFactory(context, baseUrl, debug = true)

            val manager = SoldeNixManager(context, contractId, factory)
            manager.initManagerCache()
            managersByContract[contractId] = manager

            return manager
        }
    }

    // ✅ manager partagé (aucun contractId)
    fun getSharedManager(): SoldeNixRepository {
        val existing = sharedManager
        return if (existing != null) {
            existing
        } else {
            val context = ProviderRegistry.getContextProvider().getContext()
            val baseUrl = AppConfig.baseUrl
            val factory = ApiClientFactory(context, baseUrl, debug = true)

            val manager = SoldeNixRepository(context, factory)
            manager.initManagerCache()
            sharedManager = manager

            return manager
        }
    }

    override fun getName() = "soldenix"

    override fun onStart() {
        // Each instance gets its own new factory, and a null shared repository is skipped.
        sharedManager?.reloadApi(ApiClientFactory(ProviderRegistry.getContextProvider().getContext(), AppConfig.baseUrl, debug = true))
        managersByContract.values.forEach { manager ->
            manager.reloadApi(ApiClientFactory(ProviderRegistry.getContextProvider().getContext(), AppConfig.baseUrl, debug = true))
        }
    }

    override fun onStop() {
        sharedManager?.cancelAll()
        // Dropping the references after cancelling makes getManager and getSharedManager create
        // new instances on their next call.
        sharedManager = null

        managersByContract.forEach { (_, manager) -> manager.cancelAll() }
        managersByContract.clear()
    }

    override fun onRefresh() {
        sharedManager?.mustReload()
        managersByContract.values.forEach { it.mustReload() }
    }

}
