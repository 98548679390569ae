/*
 * Opens WifiZenActivity, copying "cid" to the "ContractIdKey" extra and "usageCode" to the
 * "USAGE_CODE" extra.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import com.orange.care.equipment.ui.wifizen.WifiZenActivity

class WifiZenIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        ProviderRegistry.navigationProvider
        // Both keys are required: getValue throws NoSuchElementException if the route captured no
        // "cid" or "usageCode".
        val contractId: String? = matchedParams.getValue("cid")
        val usageCode: String? = matchedParams.getValue("usageCode")

        // The intent is built directly rather than through IntentFactory.createIntent as in
        // SimChangeIntentFactory, and it uses its own extra keys.
        val intent = Intent(context, WifiZenActivity::class.java)
        if (contractId != null) {
            intent.putExtra("ContractIdKey", contractId)
        }
        if (usageCode != null) {
            intent.putExtra("USAGE_CODE", usageCode)
        }
        return intent
    }
}
