/*
 * Opens the dashboard for one contract by passing the "cid" path value to dashboardWithCid on the
 * navigation provider. The provider must be a DeeplinkIntentFactory, or the cast throws
 * ClassCastException.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class ContractSummaryRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val cid = pathParams.getValue("cid")
        val provider = ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
        return provider.dashboardWithCid(context, cid)
    }
}
