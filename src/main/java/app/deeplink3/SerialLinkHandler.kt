/*
 * Passes a serial-number link to zenlaniaDeeplink on the navigation provider with the parsed raw
 * URL. Either the queried serial number or, failing that, the non-empty "noroutableCid" path value
 * fills the provider's serial or contract slot.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog

class SerialLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // The query is read only when hasNoParams returns false and serialNumber is one of its
        // keys; otherwise the serial is null.
        val serialNumber = if (!RouteParams.hasNoParams(queryParams, "query", rawUrl, "rawUrl") &&
            queryParams.containsKey("serialNumber")
        ) {
            queryParams["serialNumber"]
        } else {
            null
        }
        val noroutableCid: String? = pathParams.getValue("noroutableCid")
        // An empty path value becomes null, so "" is never forwarded as a contract id.
        val unroutableCid = if (noroutableCid == null || noroutableCid.length == 0) null else noroutableCid
        // A found serial suppresses the contract id: serial "S1" with cid "42" sends S1 and null,
        // and no serial with cid "42" sends null and "42".
        ProviderRegistry.navigationProvider
            .zenlaniaDeeplink(
                context,
                serialNumber,
                null,
                if (serialNumber == null) unroutableCid else null,
                LinkCatalog.parse(rawUrl),
                null,
                null,
                false,
                null,
                null
            )
    }
}
