package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory
import com.orange.care.core.ui.link.LinkCatalog
import kotlin.jvm.functions.Function5

/**
 * Opens the zenlaniaDeeplink target for either a serial number from the query or a cid from the
 * path, giving the serial number priority.
 */
class SerialNumberRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    public override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        // serialNumber is taken only when hasNoParams returns false and the key is present;
        // otherwise it is null.
        val rawSerialNumber: String? = if (!RouteParams.hasNoParams(queryParams, "query", routedUrl, "rawUrl"))
            if (queryParams.containsKey("serialNumber")) queryParams.get("serialNumber") else null
        else
            null
        val serialNumber: String? = rawSerialNumber
        // getValue throws NoSuchElementException if the route has no noroutableCid segment, so
        // only the empty case can reach null here.
        val rawCid: String? = pathParams.getValue("noroutableCid")
        // An empty cid counts as absent: "" becomes null, "123" stays "123".
        val cid: String? = if (!(if (rawCid == null) true else rawCid.isEmpty())) rawCid else null
        val intentFactory: LinkIntentFactory = ProviderRegistry.getNavigationProvider()
        // The cid is passed only when no serial number exists. With serialNumber=A and cid=123,
        // only A is sent; with no serial number, 123 is sent.
        return intentFactory.zenlaniaDeeplink(context, serialNumber, null, if (serialNumber == null) cid else null, LinkCatalog.parse(routedUrl), null, null, false, null, null)
    }
}
