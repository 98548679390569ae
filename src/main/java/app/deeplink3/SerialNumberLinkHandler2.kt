/*
 * Passes a link to the navigation provider's zenlaniaDeeplink with either a serial number from the
 * query or a contract id from the path, plus the raw URL parsed by LinkCatalog. The remaining
 * arguments are fixed nulls and false.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog

object SerialNumberLinkHandler2 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        val serialNumber = if (!query.isNullOrEmpty() && query.containsKey("serialNumber")) query["serialNumber"] else null
        // The noroutableCid path parameter is required, and an empty value becomes null.
        val cid = param.getValue("noroutableCid").let { if (it.isNullOrEmpty()) null else it }

        // A serial number takes precedence. With serialNumber=ABC, the cid argument is null even
        // when noroutableCid is set.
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
            null)
    }

}
