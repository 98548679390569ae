/*
 * Routes a deep link by resolving a DeeplinkIntentFactory and calling its o2DiscountRemove with
 * the context and the "cid" path parameter.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class ContractCidRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "query", location, "<unused var>") as DeeplinkIntentFactory).run {
        // The "cid" entry is required: a missing key or a non-String value throws before any
        // Intent exists.
        o2DiscountRemove(
            context,
            params.getValue("cid") as String
        )
    }
}
