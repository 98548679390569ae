/*
 * Fallback route that reads no parameter and returns the provider's deeplinkNotFound intent.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class DefaultRouteFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // LinkDeeplinkIntentFactory returns the same intent when its link cannot be decoded or is
        // rejected.
        return ((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).deeplinkNotFound(context))
    }
}
