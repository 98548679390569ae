/*
 * Routes the deep link to the lanmeZoHomeFlags destination for the path's contract id, relying on
 * defaults for the other arguments.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory

class OfferLoyaltyRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    /**
     * 96 is 64 + 32, so mask bits 5 and 6 are set.
     */
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? =
        // last argument: bit mask of the arguments left at their default values
        LinkIntentFactory.`lanmeZoHomeFlags$default`(
        ProviderRegistry.navigationProvider,
        context,
        param.getValue("cid"),
        96
    )
}
