/*
 * Starts MockAppActivity with the "scenario" query parameter stored under the "key_mock_scenario"
 * extra.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import appointment2.IntentHelper
import com.orange.care.core.ui.MockAppActivity

class MockScenarioIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {
        val params = queryParams
        ProviderRegistry.navigationProvider
        // Reading with [] rather than getValue means a link without "scenario" still opens the
        // activity and hands null to createIntentWithExtra.
        val scenario = params["scenario"]
        return IntentHelper.createIntentWithExtra(context, MockAppActivity::class.java, "key_mock_scenario", scenario)
    }
}
