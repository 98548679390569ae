/*
 * Resolves a deep link to the provider's equipment intent for the "cid" contract and "usageCode"
 * line, with null for the last argument.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class UsageCodeRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // Makes the same call as ContractUsageRouteFactory. Both path keys are required, and the
        // cast throws if the provider is not a DeeplinkIntentFactory.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).equipment(context, matchedParams.getValue("cid"), matchedParams.getValue("usageCode"), null))
    }
}
