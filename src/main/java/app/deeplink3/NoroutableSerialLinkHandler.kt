/*
 * Routes a serial-number deep link to the navigation provider's zenlaniaDeeplink together with the
 * LinkCatalog parse of the raw URL. It passes either the serialNumber query value or the
 * "noroutableCid" path parameter, never both.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog

class NoroutableSerialLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // The serial number is taken only when hasNoParams returns false and the query holds the
        // key.
        val serialNumber = if (!RouteParams.hasNoParams(queryParams, "query", rawUrl, "rawUrl") &&
            queryParams.containsKey("serialNumber")
        ) {
            queryParams["serialNumber"]
        } else {
            null
        }
        val noroutableCid: String? = pathParams.getValue("noroutableCid")
        // An empty noroutableCid is turned into null, so the provider never gets an empty id.
        val unroutableCid = if (noroutableCid == null || noroutableCid.length == 0) null else noroutableCid
        // The contract id is sent only when no serial number was found: "?serialNumber=S1" sends
        // S1 and null, while no serial with a cid "42" sends null and "42".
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
