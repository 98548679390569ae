/*
 * Opens the navigation provider's lanmeZoDetail destination for the params cid with the fixed code
 * INTERNET.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class InternetServiceLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        val deeplinkService = ProviderRegistry.getNavigationProvider()!!
        // The provider is fetched first, so a missing provider throws before a missing cid does. A
        // missing cid then throws NoSuchElementException from getValue.
        return deeplinkService.lanmeZoDetail(
            context,
            params.getValue("cid"),
            "INTERNET"
        )
    }
}
