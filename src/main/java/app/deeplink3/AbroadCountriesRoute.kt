/*
 * Turns a matched deep link into an intent by passing its "cid" to the navigation provider's
 * lanmeZoHomeFlags, with only the third of the four flags set.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory

class AbroadCountriesRoute :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // Query parameters, source and session id are unused, and a route without "cid" makes
        // getValue throw.
        return ProviderRegistry.navigationProvider.lanmeZoHomeFlags(context, matchedParams.getValue("cid"), false, false, true, false)
    }
}
