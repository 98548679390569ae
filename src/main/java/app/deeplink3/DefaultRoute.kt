/*
 * Routes any link handled here to the result of accountCheck on the resolved
 * DeeplinkIntentFactory; params and gid are not read.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class DefaultRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // Only the context is passed, so every link reaching this route leads to the same
        // destination.
        accountCheck(context)
    }
}
