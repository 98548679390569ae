/*
 * Turns a deep link with a cid path segment into the intent from mobileNetworkHome, getting the
 * factory from RouteServices.resolveService and casting it to DeeplinkIntentFactory.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.navigation.links.LinkIntentFactory
import kotlin.jvm.functions.Function5

class CidInfoRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        val intentFactory: LinkIntentFactory = RouteServices.resolveService(queryParams, "<unused var>", routedUrl, "<unused var>")
        // getValue throws NoSuchElementException when the matched route has no cid segment.
        val serialNumber: String = pathParams.getValue("cid")
        return (intentFactory as DeeplinkIntentFactory).mobileNetworkHome(context, serialNumber)
    }
}
