/*
 * Sends a deeplink to zenlaniaDeeplink with either a serial number from the query or a
 * non-routable cid from the params map, plus the LinkCatalog parse of the raw URL. It matches
 * SerialNumberSupportAltLink.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog
import kotlin.jvm.functions.Function5

class SerialNumberSupportLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {
    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any?
    {
        val serialNumber: String? =
            if (query.isNotEmpty() && query.containsKey("serialNumber"))
                query["serialNumber"]
            else
                null
        // The key must be present or getValue throws NoSuchElementException, and an empty string
        // is turned into null.
        val noroutableCid: String? = params.getValue("noroutableCid").let { if (it.isNullOrEmpty()) null else it }
        val linkFactory = LinkCatalog.parse(rawUrl)
        // The cid is passed only when no serial number exists: serialNumber=ABC gives ABC and
        // null, an empty query with noroutableCid=42 gives null and 42.
        return ProviderRegistry.getNavigationProvider().zenlaniaDeeplink(
            context,
            serialNumber,
            null,
            if (serialNumber == null) noroutableCid else null,
            linkFactory,
            null,
            null,
            false,
            null,
            null
        )
    }
}
