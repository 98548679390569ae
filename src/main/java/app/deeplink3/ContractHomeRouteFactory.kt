/*
 * Sends a deep link to the dashboard for the contract in "cid", built by the navigation provider
 * after a cast to DeeplinkIntentFactory.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ContractHomeRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // The cast throws ClassCastException if the registered provider is not a
        // DeeplinkIntentFactory, and getValue throws if "cid" was not captured.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardWithCid(context, matchedParams.getValue("cid")))
    }
}
