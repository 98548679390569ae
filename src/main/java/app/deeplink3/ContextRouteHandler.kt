/*
 * Ignores every part of the link and returns the navigation provider's trackProcedures result for
 * the context. It is a class, so callers create an instance rather than sharing one object.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

class ContextRouteHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        val intentFactory = ProviderRegistry.navigationProvider
        return intentFactory.trackProcedures(context)
    }
}
