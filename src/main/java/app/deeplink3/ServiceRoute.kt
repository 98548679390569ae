/*
 * Routes a deep link by resolving a DeeplinkIntentFactory and calling its zenlaniaNominalVeille
 * with the context and the "cid" path parameter.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class ServiceRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // The call is never reached when "cid" is missing or not a String, because getValue or the
        // cast throws first.
        zenlaniaNominalVeille(
            context,
            params.getValue("cid") as String
        )
    }
}
