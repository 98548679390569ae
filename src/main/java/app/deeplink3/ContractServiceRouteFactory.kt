/*
 * Builds the deep link intent from the provider's puk method for the captured "cid", passing null
 * as its third argument.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class ContractServiceRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // Only "cid" is read, and query parameters are ignored, so nothing in the link's query can
        // fill the null argument.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).puk(context, matchedParams.getValue("cid"), null))
    }
}
