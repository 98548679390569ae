/*
 * Resolves a deep link to the provider's zenlaniaNominalWifi intent for the contract in the "cid"
 * path parameter.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ContractRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // When a precondition fails, both the DeeplinkIntentFactory cast and getValue("cid") throw
        // rather than return null.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).zenlaniaNominalWifi(context, matchedParams.getValue("cid")))
    }
}
