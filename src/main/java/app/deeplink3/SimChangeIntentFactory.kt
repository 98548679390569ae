/*
 * Opens SimChangeActivity for the contract in "cid" and stores the "usageCode" path parameter
 * under the "extraUsageCode" extra.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.IntentFactory
import app.config4.ProviderRegistry
import com.orange.care.equipment.ui.simchange.SimChangeActivity

class SimChangeIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        ProviderRegistry.navigationProvider
        val contractId = matchedParams.getValue("cid")
        // getValue throws when "usageCode" is missing, so this route needs both path keys.
        val usageCode: String? = matchedParams.getValue("usageCode")

        // createIntent gets only the contract id. The usage code is added to the same intent
        // afterwards.
        val intent = IntentFactory.createIntent(context, SimChangeActivity::class.java, contractId)
        intent.putExtra("extraUsageCode", usageCode ?: "31001")
        return intent
    }
}
