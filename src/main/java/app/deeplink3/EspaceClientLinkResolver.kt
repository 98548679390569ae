/*
 * Opens a customer-space deeplink through the navigation provider, passing the raw URL prefixed
 * with one of two web bases.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import com.orange.care.core.ui.link.LinkCatalog

class EspaceClientLinkResolver : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, params: Map<String, String>, query: Map<String, String>, path: String?, rawUrl: String): Any? {
        // Null when the query has no serialNumber key.
        val serialNumber = if (query.isNotEmpty() && query.containsKey("serialNumber")) query["serialNumber"] else null
        val base = if (UrlResolver.useSoshTheme) "https://www.brand-two.example/" else "https://account.brand-one.example/"
        return ProviderRegistry.navigationProvider.zenlaniaDeeplink(context, serialNumber, null, null, LinkCatalog.parse(rawUrl), null, null, false, null, "$base$rawUrl")
    }
}
