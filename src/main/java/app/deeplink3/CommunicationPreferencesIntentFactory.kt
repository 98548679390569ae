/*
 * Opens the communication preferences screen for any matching deep link; no path or query
 * parameter, source or session id changes the result.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import com.orange.care.compref.ui.CommunicationPreferencesActivity

class CommunicationPreferencesIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        ProviderRegistry.navigationProvider

        // An explicit intent carrying no extras.
        return Intent(context, CommunicationPreferencesActivity::class.java)
    }
}
