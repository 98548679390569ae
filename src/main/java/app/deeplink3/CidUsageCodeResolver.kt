/*
 * Resolves a deeplink's "cid" and "usageCode" path parameters to the navigation provider's
 * equipment result.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class CidUsageCodeResolver : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, queryParams: Map<String, String>, path: String?, url: String): Any? {
        // Fails if the provider is not a DeeplinkIntentFactory or if either key is missing.
        return (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).equipment(context, param.getValue("cid"), param.getValue("usageCode"), null)
    }
}
