/*
 * Opens ZenlaniaNominalEnergyConsumptionHistoActivity for the contract in the "cid" path
 * parameter, using IntentFactory.createIntent to attach the id.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.IntentFactory
import app.config4.ProviderRegistry
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalEnergyConsumptionHistoActivity

class NominalEnergyHistoIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        ProviderRegistry.navigationProvider
        // getValue makes "cid" mandatory: a route without it throws NoSuchElementException instead
        // of opening the screen without a contract.
        val contractId = matchedParams.getValue("cid")

        return IntentFactory.createIntent(context, ZenlaniaNominalEnergyConsumptionHistoActivity::class.java, contractId)
    }
}
