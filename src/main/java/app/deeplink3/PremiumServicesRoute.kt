/*
 * Answers the deep link with a bare intent for PremiumServicesActivity, carrying no contract id or
 * query values.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.account.ui.premium.PremiumServicesActivity

class PremiumServicesRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        // The cast throws ClassCastException for any provider that is not a DeeplinkIntentFactory.
        ProviderRegistry.navigationProvider as DeeplinkIntentFactory
        return Intent(context, PremiumServicesActivity::class.java)
    }
}
