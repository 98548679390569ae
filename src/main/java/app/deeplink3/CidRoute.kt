/*
 * Turns a deep link with a cid path segment into the intent from zenlaniaNominalWifi, taking the
 * factory from ProviderRegistry rather than RouteServices.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class CidRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        // Read before the provider lookup, so a missing cid fails with NoSuchElementException
        // first.
        val cid: String = pathParams.getValue("cid")
        val intentFactory: DeeplinkIntentFactory = ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
        return intentFactory.zenlaniaNominalWifi(context, cid)
    }
}
