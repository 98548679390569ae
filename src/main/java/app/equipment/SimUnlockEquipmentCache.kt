/*
 * Runs lifecycle hooks for one externally assigned SimUnlockMailRepository: it is rebound to the
 * primary base URL on start and flagged for reload on refresh.
 */
package app.equipment

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.orange.care.equipment.manager.SimUnlockMailRepository

object SimUnlockEquipmentCache : LinkAction {

    var simUnlockManager : SimUnlockMailRepository? = null

    override fun getName() = "simunlock"

    override fun onStart() {
        simUnlockManager?.let { manager ->
            val context = ProviderRegistry.contextProvider!!.getContext()
            manager.reloadApi(ApiClientFactory(context, AppConfig.primaryBaseUrl, true))
        }
    }

    override fun onStop() {
        simUnlockManager?.cancelAll()
        // After a stop, a new repository must be assigned before start or refresh have any effect.
        simUnlockManager = null
    }

    override fun onRefresh() {
        simUnlockManager?.mustReload()
    }
}
