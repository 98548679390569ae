/*
 * Ignores every part of the link and returns the navigation provider's applicationSynthesis result
 * for the context, so all matches lead to the same destination.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

object ValueRouteHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        val intentFactory = ProviderRegistry.navigationProvider
        return intentFactory.applicationSynthesis(context)
    }
}
