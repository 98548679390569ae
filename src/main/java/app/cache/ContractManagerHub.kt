/*
 * Holds one lazily created SynonymManager and one OfferManager per contract id, each built with a
 * client factory on the API URL, and applies the LinkAction lifecycle to all of them. onStart
 * swaps in fresh factories and onRefresh marks every manager for reload. onStop cancels pending
 * requests and drops every instance, so the next lookup builds a new one.
 */
package app.cache

import android.content.Context
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.contract.OfferManager
import app.contract.SynonymManager
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import app.net2.AbstractCacheManager

object ContractManagerHub: LinkAction {
    private var defaultManager: SynonymManager? = null
    private val managers = HashMap<String, OfferManager>()

    fun getDefaultManager(): SynonymManager {
        if (defaultManager == null) {
            val context: Context = ProviderRegistry.getContextProvider().getContext()
            val factory = ApiClientFactory(context, AppConfig.apiUrl, true)
            defaultManager = SynonymManager(context, factory)
        }
        return defaultManager!!
    }

    fun getManager(contractId: String): OfferManager? {
        if (managers[contractId] == null) {
            val context: Context = ProviderRegistry.getContextProvider().getContext()
            val factory = ApiClientFactory(context, AppConfig.apiUrl, true)

            // A new manager gets an empty offer id and its cache initialised before it is stored
            // in the map, so any manager a later lookup returns has already been through both
            // steps.
            val newCm = OfferManager(context, contractId, factory)
            newCm.offerId = ""
            newCm.initManagerCache()
            managers[contractId] = newCm
        }
        return managers[contractId]
    }

    override fun onStart() {
        managers.forEach { cm ->
            cm.value.reloadApi(ApiClientFactory(ProviderRegistry.getContextProvider().getContext(),
                AppConfig.apiUrl, true))
        }
        // Going through getDefaultManager builds the default manager if none exists yet, for
        // example after onStop, and then hands it another fresh factory.
        getDefaultManager().reloadApi(ApiClientFactory(ProviderRegistry.getContextProvider().getContext(),
            AppConfig.apiUrl, true))
    }


    override fun onStop() {
        // we cancel pending requests and drop the cached managers
        managers.forEach { it.value.cancelAll() }
        managers.clear()
        defaultManager?.cancelAll()
        defaultManager = null
    }

    override fun onRefresh() {
        managers.forEach { (_, cm: AbstractCacheManager<*>) -> cm.mustReload() }
        // As in onStart, a missing default manager is created here before being marked for reload.
        getDefaultManager().mustReload()
    }

    override fun getName(): String {
        return "o2"
    }
}
