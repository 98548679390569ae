/*
 * Callback that reacts to an ApiResult2 outcome. On success it makes sure the shared
 * communication-preferences repository exists, asks it to reload and then calls onRetry. On
 * failure it calls onDismiss, and Empty or any other result does nothing.
 */
package account.api

import app.appointment.model.ApiResult2
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.billing.ApiClientFactory
import app.preferences.CommunicationPreferencesRepository
import communication.preferences.CommunicationPreferencesManager

internal class AuthStateHandler(private val onRetry: () -> kotlin.Unit, private val onDismiss: () -> kotlin.Unit) : (ApiResult2<*>) -> kotlin.Unit {
    override fun invoke(response: ApiResult2<*>): kotlin.Unit {
        when (response) {
            is ApiResult2.Empty -> {}
            is ApiResult2.Success<*> -> {
                // Create the shared repository on first use, then ask it to reload
                if (CommunicationPreferencesManager.api == null) {
                    // The context comes from the global ProviderRegistry, so that provider must be
                    // set up before a success arrives.
                    val context = ProviderRegistry.contextProvider.getContext()
                    CommunicationPreferencesManager.api = CommunicationPreferencesRepository(context, ApiClientFactory(context, AppConfig.baseUrl, true))
                }
                // The !! cannot fail because the block above fills api when it is null; this runs
                // before onRetry, so any work onRetry starts follows the reload request.
                CommunicationPreferencesManager.api!!.mustReload()
                onRetry()
            }
            is ApiResult2.Failure -> onDismiss()
            else -> {}
        }
    }
}
