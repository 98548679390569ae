/*
 * Caches one ConsumptionRepository per contract id in a ConcurrentHashMap, created on the first
 * getClient call. The LinkAction callbacks drive them: onStart gives each a new API client for the
 * consumption endpoint, onRefresh flags each for reload, and onStop cancels their work and clears
 * the cache.
 */
package consumption2

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import consumption3.ConsumptionRepository
import java.util.concurrent.ConcurrentHashMap

object ConsoServices : LinkAction {

    override fun getName(): String {
        return "conso"
    }

    private val clients: ConcurrentHashMap<String, ConsumptionRepository> = ConcurrentHashMap()

    @JvmStatic
    fun getClient(contractId: String): ConsumptionRepository? {

        if (clients.get(contractId) == null) {
            val context = ProviderRegistry.getContextProvider()?.getContext()
            // Created from context and contract id alone; onStart later passes it an API client
            // through reloadApi.
            clients.put(contractId, ConsumptionRepository(context!!, contractId))
        }
        return clients.get(contractId)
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
        clients.clear()
    }

    override fun onRefresh() {

        for (fc in clients.values) {
            fc.mustReload()
        }

    }
}
