/*
 * Opens the lanmeZoHomeFlags destination for the path's contract id through LinkIntentFactory,
 * leaving the remaining arguments to their defaults.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory

class Discovery5gSignupRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    /**
     * Mask 16 sets only bit 4; other routes calling this helper pass 88 and 96.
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
        16
    )
}
