/*
 * Builds an Intent via LinkIntentFactory from the resolved service, the context and an optional
 * "cid" path parameter.
 */
package app.deeplink3

import android.content.Context
import app.navigation.links.LinkIntentFactory
import kotlin.jvm.functions.Function5

class CidRequestRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    /**
     * getOrDefault makes a missing "cid" arrive as null instead of throwing; the resolved service
     * is passed on without a cast.
     */
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = LinkIntentFactory.`lanmeZoHomeFlags$default`(
        RouteServices.resolveService(query, "<unused var>", location, "<unused var>"),
        context,
        params.getOrDefault("cid", null) as String?,
        120
    )
}
