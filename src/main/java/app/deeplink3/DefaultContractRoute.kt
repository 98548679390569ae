/*
 * Answers this deep link with the provider's accountSecureAuthent intent, reading none of the
 * path, query or URL values.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class DefaultContractRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        // Only the context is forwarded, so every link matched here yields the same target.
        return (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).accountSecureAuthent(context)
    }
}
