/*
 * Returns the navigation provider's search result for this context after casting the provider to
 * DeeplinkIntentFactory. No path or query value is read, and a provider of another type throws
 * ClassCastException.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class SearchRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val service = RouteServices.resolveService(urlParams, "<unused var>", rawUrl, "<unused var>")
        return (service as DeeplinkIntentFactory).search(context)
    }
}
