/*
 * Lazily creates HomeLanManagers keyed by cfsid. getDefaultManager derives the cfsid from the
 * contract selected in the session. onStart rebinds both the cached managers and mainManager, and
 * onRefresh flags both for reload. onStop, however, cancels and drops only the cached managers.
 */
package app.equipment

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.orange.care.equipment.manager.ApiFactory
import com.orange.care.equipment.manager.HomeLanManager
import session.AppSession
import session.getContractsViewModel

/**
 * Holds one HomeLanManager per cfsid, plus an optional mainManager assigned from outside. Both
 * are reloaded against the secondary base URL.
 */
object HomeLanEquipmentCache : LinkAction {

    /**
     * A LinkedHashMap keeps creation order, so the callbacks visit managers in the order they were
     * first requested.
     */
    private val managers = LinkedHashMap<String, HomeLanManager>()
    /**
     * Assigned from outside. It is not cleared in onStop, so it survives across stop and start.
     */
    var mainManager : ApiFactory? = null

    fun getManager(
        cfsid: String
    ): HomeLanManager {
        if (managers[cfsid] == null) {
            val context = ProviderRegistry.contextProvider?.getContext()!!
            managers[cfsid] = HomeLanManager(context, cfsid)
        }
        return managers[cfsid]!!
    }

    fun getDefaultManager(): HomeLanManager {
        // Looks up the cfsid for the currently selected contract. When none is found, the call
        // falls back to the entry keyed by an empty string.
        val cfsid = AppSession.getContractsViewModel().findMlbExternalId(AppSession.getContractsViewModel().selectedCid)
        return getManager(cfsid ?: "")
    }

    override fun getName() = "homelan"

    override fun onStart() {
        managers.values.forEach {
            val context = ProviderRegistry.contextProvider!!.getContext()
            it.reloadApi(ApiClientFactory(context, AppConfig.secondaryBaseUrl, true))
        }

        mainManager?.let { manager ->
            val context = ProviderRegistry.contextProvider!!.getContext()
            manager.reloadApi(ApiClientFactory(context, AppConfig.secondaryBaseUrl, true))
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
        mainManager?.mustReload()
    }
}
