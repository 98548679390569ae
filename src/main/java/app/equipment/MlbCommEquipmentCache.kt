/*
 * Lazily creates one CommandApiClient per ctrl value, each built on a TimeoutHttpClient. onStop
 * cancels and drops all cached clients, and onRefresh flags each for reload. Clients are created
 * again on the next getManager.
 */
package app.equipment

import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.navigation.links.LinkAction
import com.orange.care.equipment.manager.CommandApiClient
import com.orange.care.equipment.manager.TimeoutHttpClient

object MlbCommEquipmentCache : LinkAction {

    private val managers = LinkedHashMap<String, CommandApiClient>()

    fun getManager(
        ctrl: String
    ): CommandApiClient {
        if (managers[ctrl] == null) {
            val context = ProviderRegistry.contextProvider?.getContext()!!
            // The base URL comes from the remote gateway_base_url setting, with a fixed fallback
            // when that setting is empty.
            val timeoutClient = TimeoutHttpClient(context, RemoteConfig.getString("gateway_base_url").ifEmpty { "https://gateway.example/" }, true)
            val manager = CommandApiClient(context, ctrl, timeoutClient)
            manager.apiBaseUrl = "ANYWHERE"
            managers[ctrl] = manager
        }
        return managers[ctrl]!!
    }

    override fun getName() = "mlb_comm"

    /**
     * Nothing is reloaded here. Clients use the gateway_base_url setting rather than AppConfig.
     */
    override fun onStart() {
    }

    override fun onStop() {
        managers.forEach { (_, manager) ->
            manager.cancelAll()
        }
        // Clearing after cancelAll means later calls build fresh clients.
        managers.clear()
    }

    override fun onRefresh() {
        managers.values.forEach {
            it.mustReload()
        }
    }
}
