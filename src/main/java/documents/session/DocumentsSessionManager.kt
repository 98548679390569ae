/*
 * Singleton link action that owns two optional sessions. onStart gives each a new ApiClientFactory
 * for the configured base URL, onRefresh asks each to reload, and onStop cancels their work and
 * clears both references.
 */
package documents.session

import app.config4.ProviderRegistry
import app.billing.ApiClientFactory
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import documents2.DocumentsApiProvider
import documents2.DocumentsViewModel

object DocumentsSessionManager : LinkAction {
    var primarySession: DocumentsViewModel? = null
    var secondarySession: DocumentsApiProvider? = null

    override fun getName() = "DocumentsSessionManager"
    
    override fun onStart() {
        // The context argument is evaluated only when the session is non-null; then
        // contextProvider must be set, or the !! throws.
        primarySession?.reloadApi(ApiClientFactory(ProviderRegistry.contextProvider!!.getContext(), AppConfig.baseUrl, true))
        secondarySession?.reloadApi(ApiClientFactory(ProviderRegistry.contextProvider!!.getContext(), AppConfig.baseUrl, true))
    }
    
    override fun onStop() {
        primarySession?.cancelAll()
        primarySession = null
        secondarySession?.cancelAll()
        secondarySession = null
    }

    override fun onRefresh() {
        primarySession?.mustReload()
        secondarySession?.mustReload()
    }
}
