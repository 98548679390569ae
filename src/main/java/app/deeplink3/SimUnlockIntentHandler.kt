/*
 * Builds an explicit intent for SimUnlockWelcomeActivity holding the "cid" contract id via
 * ContractIds and the "usageCode" path parameter under extraUsageCode, after the resolved provider
 * is cast to DeeplinkIntentFactory.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.util5.ContractIds
import com.orange.care.equipment.ui.simunlock.SimUnlockWelcomeActivity

class SimUnlockIntentHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        val provider = RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        // Both values come from the path, so getValue throws NoSuchElementException when either is
        // absent.
        val usageCode: String? = pathParams.getValue("usageCode")
        provider as DeeplinkIntentFactory
        Intent(context, SimUnlockWelcomeActivity::class.java).apply {
            ContractIds.putContractIdInIntent(cid, this)
            putExtra("extraUsageCode", usageCode ?: "31001")
        }
    }
}
