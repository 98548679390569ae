/*
 * Opens the navigation provider's equipment destination for the params cid and usageCode with no
 * action key.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class UsageCodeLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        val deeplinkService = ProviderRegistry.getNavigationProvider()!!
        // The null fourth argument is the only difference from PlpInstallLink, and either missing
        // key makes getValue throw NoSuchElementException.
        return deeplinkService.equipment(
            context,
            params.getValue("cid"),
            params.getValue("usageCode"),
            null
        )
    }
}
