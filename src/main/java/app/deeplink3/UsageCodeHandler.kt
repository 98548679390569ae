/*
 * Delegates to the resolved provider's equipment method with contract "cid", the "usageCode" from
 * the path and null as the last argument, and returns its result.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory

class UsageCodeHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        val provider = RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        // Both path parameters are required; getValue throws when either is missing.
        val usageCode = pathParams.getValue("usageCode")
        (provider as DeeplinkIntentFactory).equipment(context, cid, usageCode, null)
    }
}
