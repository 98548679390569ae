/*
 * Maps a deep link to the navigation provider's evsaZa intent for the contract id captured as
 * "cid".
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory

class ContractBrowserRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // Every argument besides the context and "cid" is fixed (null, an empty string, then
        // null), and getValue throws if "cid" is absent.
        return ProviderRegistry.navigationProvider.evsaZa(context, matchedParams.getValue("cid"), null, "", null)
    }
}
