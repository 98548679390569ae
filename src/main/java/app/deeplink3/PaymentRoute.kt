/*
 * Maps a deep link to the intent from accountConfidentiality, using only the context; no path or
 * query value is read.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.navigation.links.LinkIntentFactory
import kotlin.jvm.functions.Function5

class PaymentRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        // The factory comes from RouteServices.resolveService and must be a DeeplinkIntentFactory,
        // or the cast below throws ClassCastException.
        val intentFactory: LinkIntentFactory = RouteServices.resolveService(queryParams, "<unused var>", routedUrl, "<unused var>")
        return (intentFactory as DeeplinkIntentFactory).accountConfidentiality(context)
    }
}
