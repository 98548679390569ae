/*
 * Answers any matching deep link with the provider's profile intent, reading no path or query
 * parameter.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class DefaultServiceRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // If the provider does not implement DeeplinkIntentFactory, the cast throws
        // ClassCastException.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).profile(context))
    }
}
