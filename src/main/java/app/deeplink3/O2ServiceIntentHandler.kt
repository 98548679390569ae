/*
 * Builds an explicit intent for the service activity. It carries the "serviceCode" path parameter
 * under OPTION_CODE_KEY and the "cid" contract id written by ContractIds, after the resolved
 * provider is cast to DeeplinkIntentFactory.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.util5.ContractIds
import com.orange.care.o2.ui.o2.service.O2ServiceActivity

class O2ServiceIntentHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        val provider = RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        // Both values come from the path, and getValue throws when either is missing, before the
        // intent exists.
        val serviceCode = pathParams.getValue("serviceCode")
        provider as DeeplinkIntentFactory
        Intent(context, O2ServiceActivity::class.java).apply {
            // The path's serviceCode is stored under the option-code key.
            putExtra("OPTION_CODE_KEY", serviceCode)
            ContractIds.putContractIdInIntent(cid, this)
        }
    }
}
