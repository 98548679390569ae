/*
 * Builds the dashboard Intent for a work-order deeplink, placing the "workOrderId" path value
 * under "GEO_LOC_WORK_ORDER_ID"; query parameters are not read.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.dashboard.ui.DashboardActivity
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class WorkOrderRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        // A missing workOrderId key throws NoSuchElementException here, before the provider check
        // and before any Intent exists; a null value ends up as a null extra.
        val workOrderId = pathParams.getValue("workOrderId")
        // fails fast when the provider is not the deeplink implementation
        ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
        val intent = DashboardActivity.IntentFactory.createIntent(context)
        intent.putExtra("GEO_LOC_WORK_ORDER_ID", workOrderId)
        return intent
    }
}
