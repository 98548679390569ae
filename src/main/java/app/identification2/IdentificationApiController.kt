package app.identification2

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import identification.cache.IdentificationCache
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction

/**
 * Link action that reloads, refreshes or tears down the identification cache held in api. Every
 * call is skipped while api is null, and onStop clears it, so onStart after onStop does nothing
 * until api is set again.
 */
object IdentificationApiController : LinkAction {

    override fun getName(): String = "identification"

    var api: IdentificationCache? = null

    override fun onStart() {
        api?.reloadApi(ApiClientFactory(ProviderRegistry.getContextProvider().getContext(), AppConfig.apiEndpoint, true))
    }

    override fun onStop() {
        api?.cancelAll()
        api = null
    }

    override fun onRefresh() {
        api?.mustReload()
    }
}
