/*
 * Sends a serial-number deep link to the navigation provider's zenlaniaDeeplink with LinkCatalog's
 * parse of the raw URL. The serialNumber query value takes priority, and the "noroutableCid" path
 * parameter fills the contract slot only when no serial is given.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.core.ui.link.LinkCatalog

class SerialNumberLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // serialNumber is read only after hasNoParams returns false and the key is present;
        // otherwise it stays null.
        val serialNumber = if (!RouteParams.hasNoParams(queryParams, "query", rawUrl, "rawUrl") &&
            queryParams.containsKey("serialNumber")
        ) {
            queryParams["serialNumber"]
        } else {
            null
        }
        val noroutableCid: String? = pathParams.getValue("noroutableCid")
        // A zero-length noroutableCid is treated as absent.
        val unroutableCid = if (noroutableCid == null || noroutableCid.length == 0) null else noroutableCid
        // With serial "S1" the provider gets S1 and a null contract; with no serial and cid "42"
        // it gets null and "42"; with no serial and an empty cid both are null.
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
