/*
 * Builds the Intent for ConsumptionUserActivityActivity from a deeplink. The optional period,
 * category, start date and equipment type come from the query string, and the contract id comes
 * from the "cid" path value. Query values are read only when the query map is non-empty; otherwise
 * all four stay null.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.conso.ui.ConsumptionUserActivityActivity
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import java.util.Locale
import kotlin.jvm.functions.Function5

class ConsumptionRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        var period: String? = null
        var category: String? = null
        var startDate: String? = null
        var typeEquipment: String? = null

        if (!RouteParams.hasNoParams(urlParams, "query", rawUrl, "<unused var>")) {
            if (urlParams.containsKey("period")) {
                period = urlParams["period"]
            }
            if (urlParams.containsKey("category")) {
                // Lowercased with Locale.ROOT so the result does not depend on the device locale:
                // "Data" becomes "data", and a key present with a null value stays null.
                category = urlParams["category"]
                    ?.lowercase(Locale.ROOT)
            }
            if (urlParams.containsKey("startDate")) {
                startDate = urlParams["startDate"]
            }
            if (urlParams.containsKey("equipmentType")) {
                typeEquipment = urlParams["equipmentType"]
            }
        }

        val navigationProvider =
            ProviderRegistry.getNavigationProvider()
        val cid = pathParams.getValue("cid")
        // fails fast when the provider is not the deeplink implementation
        navigationProvider as DeeplinkIntentFactory

        // The positional order matters: cid, equipment type, two nulls, category, start date,
        // period. All of these are String?, so swapping startDate and period would still compile.
        return ConsumptionUserActivityActivity.ConsumptionUserActivityLauncher.createIntent(
            context,
            cid,
            typeEquipment,
            null,
            null,
            category,
            startDate,
            period
        )
    }
}
