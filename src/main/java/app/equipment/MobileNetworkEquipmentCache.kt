/*
 * Lazily creates one NetworkQualityClient per contract, bound to the primary base URL, and caches
 * it. onStart rebinds every cached client to that URL, onStop cancels their work and empties the
 * map, and onRefresh flags each for reload.
 */
package app.equipment

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.orange.care.equipment.manager.NetworkQualityClient

object MobileNetworkEquipmentCache : LinkAction {

    private val managers = HashMap<String, NetworkQualityClient>()

    fun getManager(
        contractId: String?
    ): NetworkQualityClient {
        // A null contractId maps to the same entry as an empty one.
        contractId.orEmpty().let { cid ->
            if (managers[cid] == null) {
                val context = ProviderRegistry.contextProvider?.getContext()!!
                managers[cid] = NetworkQualityClient(
                    context,
                    cid,
                    ApiClientFactory(context, AppConfig.primaryBaseUrl, true)
                ).apply {
                    // Runs only once per client, when it is first built, before the client is
                    // stored in the map.
                    initManagerCache()
                }
            }
            // Because the return sits inside let, it returns from getManager itself.
            return managers[cid]!!
        }
    }

    override fun getName() = "mobileNetworkHome"

    override fun onStart() {
        managers.values.forEach {
            val context = ProviderRegistry.contextProvider!!.getContext()
            it.reloadApi(ApiClientFactory(context, AppConfig.primaryBaseUrl, true))
        }
    }

    override fun onStop() {
        managers.forEach { (_, manager) ->
            manager.cancelAll()
        }
        managers.clear()
    }

    override fun onRefresh() {
        managers.values.forEach {
            it.mustReload()
        }
    }
}
