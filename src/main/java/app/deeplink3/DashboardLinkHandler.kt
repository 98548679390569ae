/*
 * Sends every matching link to the dashboard by returning
 * DashboardActivity.IntentFactory.createIntent for the context. The parameters, query, fragment
 * and raw URL are ignored.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import com.orange.care.dashboard.ui.DashboardActivity

object DashboardLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        ProviderRegistry.navigationProvider
        return DashboardActivity.IntentFactory.createIntent(context)
    }
}
