/*
 * Resolves the navigation provider, casts it to DeeplinkIntentFactory and delegates to its aster
 * method with the "cid" path value and the optional "categoryId" query value.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class CategoryListRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val service = RouteServices.resolveService(urlParams, "query", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        // A plain map lookup, so a missing categoryId yields null instead of throwing as getValue
        // does for the path value.
        val categoryId = urlParams["categoryId"]
        return (service as DeeplinkIntentFactory).aster(context, cid, categoryId)
    }
}
