/*
 * Maps a deeplink carrying a "cid" path parameter to the offer result from the registered
 * navigation provider.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry

class CidRouteFactory : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, queryParams: Map<String, String>, path: String?, url: String): Any? {
        // getValue throws if "cid" is absent.
        return ProviderRegistry.navigationProvider.buildOffer(context, param.getValue("cid"), true)
    }
}
