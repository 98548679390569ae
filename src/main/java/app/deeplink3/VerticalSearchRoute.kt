/*
 * Opens the provider's usageSelector for a vertical search deep link, forwarding the matched path,
 * filter values from the query string and the raw URL as the associated route.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class VerticalSearchRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?  {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        val linkIntentFactory = ProviderRegistry.navigationProvider
        
        // Without a matched path the selector falls back to the /accueil path; absent query keys
        // pass as null.
        val path = matchedPath ?: "/accueil"
        val marque = query["marque"]
        val universe = query["universe"]
        val verticale = query["verticale"]
        val status = query["status"]
        val marketType = query["marketType"]
        // toBoolean accepts "true" in any letter case; any other text or a missing key gives
        // false.
        val closeAfterChoice = query["CLOSE_AFTER_CHOICE"]?.toBoolean() ?: false

        return (linkIntentFactory as DeeplinkIntentFactory).usageSelector(
                context = context,
                path = path,
                marque = marque,
                status = status,
                verticale = verticale,
                universe = universe,
                associatedRoute = rawUrl,
                marketType = marketType,
                customerType = null,
                closeAfterChoice = closeAfterChoice
        )
    }
}
