/*
 * Opens the navigation provider's lanmeZoDetail destination for the params cid with the fixed code
 * XGHOME.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class HomeServiceLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unused: String,
                        rawUrl: String): Any
    {
        // A missing cid throws NoSuchElementException from getValue before the provider is looked
        // up.
        val cid = params.getValue("cid")
        return ProviderRegistry.getNavigationProvider()!!
            .lanmeZoDetail(context, cid, "XGHOME")
    }
}
