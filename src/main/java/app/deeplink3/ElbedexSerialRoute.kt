/*
 * Turns an Elbedex deeplink into the navigation provider's zenlaniaDeeplink call, passing the
 * serial number and the parsed raw URL. The "noroutableCid" path value is passed as the contract
 * id only when no serial is present.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.core.ui.link.LinkCatalog
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

/**
 * Deeplink route to the Elbedex screen, taking the serial number from the query string.
 */
class ElbedexSerialRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        // The serial is null when the query is empty or lacks serialNumber. A serialNumber key
        // mapped to null also yields null, so the contract id is then kept.
        val serial = if (RouteParams.hasNoParams(urlParams, "query", rawUrl, "rawUrl")) {
            null
        } else if (urlParams.containsKey("serialNumber")) {
            urlParams["serialNumber"]
        } else {
            null
        }
        val noroutableCid = pathParams.getValue("noroutableCid").let { if (it.isNullOrEmpty()) null else it }
        val cid = noroutableCid.takeUnless { serial != null }

        return ProviderRegistry.getNavigationProvider().zenlaniaDeeplink(context, serial, null, cid, LinkCatalog.parse(rawUrl), null, null, false, null, null)
    }
}
