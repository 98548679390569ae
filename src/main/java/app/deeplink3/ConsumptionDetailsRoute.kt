/*
 * Delegates to the navigation provider's consumption method after casting it to
 * DeeplinkIntentFactory, passing the "cid" path value and null as the last argument; query
 * parameters never influence the result.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class ConsumptionDetailsRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val service = RouteServices.resolveService(urlParams, "<unused var>", rawUrl, "<unused var>")
        return (service as DeeplinkIntentFactory).consumption(context, pathParams.getValue("cid"), null)
    }
}
