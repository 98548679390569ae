/*
 * Keeps one EvvaLorRepository per contract id in a shared map and ties them to the LinkAction
 * callbacks. getClient builds repositories lazily. onStart hands each cached one a new API client
 * for the evvaLor endpoint, onRefresh only flags them for reload, and onStop cancels their work
 * and empties the map.
 */
package billing

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import billing.services.EvvaLorRepository

object EvvaLorClientRegistry : LinkAction {

    override fun getName(): String {
        return "evvalor"
    }
    private val clients: HashMap<String, EvvaLorRepository> = HashMap()

    @JvmStatic
    fun getClient(contractId: String): EvvaLorRepository? {

        // A missing entry is built with the current context, so a null provider or context makes
        // the !! throw.
        if (clients.get(contractId) == null) {
            val context = ProviderRegistry.getContextProvider()?.getContext()
            clients.put(
                contractId,
                EvvaLorRepository(context!!, contractId,ApiClientFactory(context,
                    AppConfig.evvaLorEndpoint, true)))
        }
        return clients.get(contractId)
    }

    override fun onStart() {
        for (fc in clients.values) {
        val context = ProviderRegistry.getContextProvider()!!.getContext()
            fc.reloadApi(ApiClientFactory(context, AppConfig.evvaLorEndpoint, true))
        }
    }

    override fun onStop() {
        for (fc in clients.entries) {
            fc.value.cancelAll()
        }
        clients.clear()
    }

    override fun onRefresh() {

        for (fc in clients.values) {
            fc.mustReload()
        }

    }
}
