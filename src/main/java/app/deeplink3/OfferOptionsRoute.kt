/*
 * Resolves the offer-options deep link through the provider's buildOffer, using the path's
 * contract id.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class OfferOptionsRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?  {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val contractFactory = ProviderRegistry.navigationProvider
        val contractId = param.getValue("cid")
        // The third argument is always false for this route; a missing cid makes getValue throw
        // first.
        return (contractFactory as DeeplinkIntentFactory).buildOffer(context, contractId, false)
    }
}
