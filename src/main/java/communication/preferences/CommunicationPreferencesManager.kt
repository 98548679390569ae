/*
 * Holds one shared CommunicationPreferencesRepository and ties it to the LinkAction callbacks.
 * getApi creates it on first use, onStart gives an existing one a new API client, and onRefresh
 * asks it to reload. onStop cancels its work and drops it, so the next getApi builds a fresh one.
 */
package communication.preferences

import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import app.preferences.CommunicationPreferencesRepository
import app.billing.ApiClientFactory

object CommunicationPreferencesManager : LinkAction {

    @JvmField
    var api: CommunicationPreferencesRepository? = null

    override fun getName(): String = "communicationPreferences"

    override fun onStart() {
        api?.let {
            val appContext = ProviderRegistry.getContextProvider().getContext()
            it.reloadApi(ApiClientFactory(appContext, AppConfig.apiEndpoint, true))
        }
    }

    override fun onStop() {
        api?.cancelAll()
        api = null
    }

    override fun onRefresh() {
        api?.mustReload()
    }

    @JvmStatic
    fun getApi(): CommunicationPreferencesRepository {
        if (api == null) {
            val appContext = ProviderRegistry.getContextProvider().getContext()
            // The context is forced non-null here, so getApi throws if the provider returns none.
            api = CommunicationPreferencesRepository(
                appContext!!, ApiClientFactory(
                appContext,
                AppConfig.apiEndpoint,
                true
            ))
        }
        return api!!
    }

}
