/*
 * Maps a deep link to the provider's consumption intent for one piece of equipment on a contract.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class EquipmentRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // The key "equipementId" must match the captured parameter name letter for letter. A
        // missing "cid" or "equipementId" makes getValue throw.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).consumption(context, matchedParams.getValue("cid"), matchedParams.getValue("equipementId")))
    }
}
