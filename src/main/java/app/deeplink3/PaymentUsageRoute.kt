/*
 * Builds the equipment intent from the cid and usageCode path segments, with null as the last
 * argument; it matches PaymentUsageCopyRoute and PaymentUsageDetailRoute.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.navigation.links.LinkIntentFactory
import kotlin.jvm.functions.Function5

class PaymentUsageRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        val intentFactory: LinkIntentFactory = RouteServices.resolveService(queryParams, "<unused var>", routedUrl, "<unused var>")
        // Both segments are required: getValue throws NoSuchElementException if either cid or
        // usageCode is absent.
        val serialNumber: String = pathParams.getValue("cid")
        val usageCode: String = pathParams.getValue("usageCode")
        return (intentFactory as DeeplinkIntentFactory).equipment(context, serialNumber, usageCode, null)
    }
}
