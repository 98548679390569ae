/*
 * Runs lifecycle hooks over PukManagers that callers place in the public managers map directly;
 * nothing here creates them.
 */
package app.equipment

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.orange.care.equipment.manager.PukManager

object PukEquipmentCache : LinkAction {

    /**
     * Public and mutable, because entries are added from outside. onStop empties it.
     */
    val managers = HashMap<String, PukManager>()

    override fun getName() = "puk"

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
