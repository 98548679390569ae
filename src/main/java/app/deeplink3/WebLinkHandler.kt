/*
 * Works like the serial number handler, choosing either the query's serialNumber or the path's
 * noroutableCid. It also passes a full web address, built from the raw URL, as the last argument
 * to zenlaniaDeeplink.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import com.orange.care.core.ui.link.LinkCatalog

object WebLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        val serialNumber = if (!query.isNullOrEmpty() && query.containsKey("serialNumber")) query["serialNumber"] else null
        val cid = param.getValue("noroutableCid").let { if (it.isNullOrEmpty()) null else it }

        // The base address depends on UrlResolver.useSoshTheme, and rawUrl is appended unchanged.
        // For example, a rawUrl of "offers" gives the chosen base followed directly by "offers".
        return ProviderRegistry.navigationProvider.zenlaniaDeeplink(
            context,
            serialNumber,
            null,
            if (serialNumber == null) cid else null,
            LinkCatalog.parse(rawUrl),
            null,
            null,
            false,
            null,
            (if (UrlResolver.useSoshTheme) "https://www.lowcost-brand.example/" else "https://customer-area.example/") + rawUrl)
    }

}
