/*
 * Forwards a deeplink to the navigation provider's zenlaniaDeeplink with an optional serial number
 * from the query, the LinkCatalog parse of the raw URL and the raw URL itself as the named rawUrl
 * argument. The params map is not read.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog
import kotlin.jvm.functions.Function5

class ExternalUrlLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {
    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any?
    {
        // The serial number is null unless the query holds that key, so serialNumber=ABC gives ABC
        // while an empty query gives null.
        val serialNumber: String? =
            if (query.isNotEmpty() && query.containsKey("serialNumber"))
                query["serialNumber"]
            else
                null
        return ProviderRegistry.getNavigationProvider().zenlaniaDeeplink(
            context,
            serialNumber,
            null,
            null,
            LinkCatalog.parse(rawUrl),
            null,
            null,
            false,
            null,
            rawUrl = rawUrl
        )
    }
}
