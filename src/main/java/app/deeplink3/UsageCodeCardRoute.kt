/*
 * Routes a deep link to an equipment screen by resolving a DeeplinkIntentFactory and calling its
 * equipment method with the "cid" and "usageCode" path parameters.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class UsageCodeCardRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // Both parameters are required and read with getValue, so a missing one throws; the fourth
        // argument is always null here.
        equipment(
            context,
            params.getValue("cid") as String,
            params.getValue("usageCode") as String,
            null
        )
    }
}
