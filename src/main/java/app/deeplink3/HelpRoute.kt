/*
 * Returns whatever the navigation provider's help method gives for this context. Because help is
 * called on the provider's declared type, this route needs no DeeplinkIntentFactory cast, and it
 * reads no path or query values.
 */
package app.deeplink3

import android.content.Context
import kotlin.jvm.functions.Function5

class HelpRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val service = RouteServices.resolveService(urlParams, "<unused var>", rawUrl, "<unused var>")
        return service.help(context, "")
    }
}
