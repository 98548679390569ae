/*
 * Caches one ContractApiProvider per contract id, each built with an API client for the
 * consumption endpoint, and ties them to the LinkAction callbacks. getClient creates an entry on
 * first use and returns it as non-null. onStart swaps in a fresh API client per entry, onRefresh
 * flags each for reload, and onStop cancels their work and clears the map.
 */
package consumption2

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.contract.api.ContractApiProvider
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import java.util.HashMap

object UserActivityServices : LinkAction {

    override fun getName(): String {
        return "userActivity"
    }

    private val clients: HashMap<String, ContractApiProvider> = HashMap()

        @JvmStatic
        fun getClient(contractId: String): ContractApiProvider {

            if (clients.get(contractId) == null) {
                val context = ProviderRegistry.getContextProvider()?.getContext()
                clients.put(contractId, ContractApiProvider(context!!, contractId, ApiClientFactory(context,
                    AppConfig.consumptionEndpoint, true)))
            }
            return clients.get(contractId)!!
        }

        override fun onStart() {
            for (fc in clients.values) {
            val context = ProviderRegistry.getContextProvider()!!.getContext()
                fc.reloadApi(ApiClientFactory(context, AppConfig.consumptionEndpoint, true))
            }
        }

        override fun onStop() {
            for (fc in clients.entries) {
                fc.value.cancelAll()
            }
            // After clearing, the next getClient for any contract id builds a new provider with a
            // new API client.
            clients.clear()
        }

        override fun onRefresh() {

            for (fc in clients.values) {
                fc.mustReload()
            }

        }

}
