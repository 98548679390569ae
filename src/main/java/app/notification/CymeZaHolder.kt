/*
 * Keeps one lazily built CymeZaManager and ties it to LinkAction callbacks: start rebuilds its API
 * client, refresh asks it to reload, stop cancels and drops it.
 */
package app.notification

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.orange.care.notification.business.CymeZaManager

object CymeZaHolder: LinkAction {
    var cymeZaManager: CymeZaManager? = null

    @JvmName("obtainCymeZaManager")
    fun getCymeZaManager(): CymeZaManager {
        // Returns the cached manager, or builds one from the registered context and
        // AppConfig.baseUrl and caches it; throws if no context provider exists.
        return cymeZaManager ?: run {
            val context = ProviderRegistry.getContextProvider()!!.getContext()
            val url = AppConfig.baseUrl
            CymeZaManager(context, ApiClientFactory(context, url, true))
        }.also { cymeZaManager = it }
    }

    override fun getName(): String {
        return "cymeZa"
    }

    override fun onStart() {
        // Does nothing until a manager has been built.
        cymeZaManager?.let {
            val context = ProviderRegistry.getContextProvider()!!.getContext()
            val url = AppConfig.baseUrl
            it.reloadApi(ApiClientFactory(context, url, true))
        }
    }

    override fun onStop() {
        cymeZaManager?.cancelAll()
        // Clearing it makes the next getCymeZaManager call build a fresh manager.
        cymeZaManager = null
    }

    override fun onRefresh() {
        cymeZaManager?.mustReload()
    }
}
