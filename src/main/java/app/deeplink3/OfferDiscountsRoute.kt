/*
 * Opens the lanmeZoHomeFlags destination for the path's contract id via LinkIntentFactory, with
 * several arguments left at their defaults.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory

class OfferDiscountsRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    /**
     * 88 is 64 + 16 + 8, so bits 3, 4 and 6 of the mask are set.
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
        88
    )
}
