/*
 * Sends a deep link to the provider's equipment intent for the "cid" contract and "usageCode"
 * line, with the "key_action_activate_sim" action.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class SimActivationIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // Only the fourth argument differs from UsageCodeRouteFactory, which passes null. getValue
        // requires both path keys.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).equipment(context, matchedParams.getValue("cid"), matchedParams.getValue("usageCode"), "key_action_activate_sim"))
    }
}
