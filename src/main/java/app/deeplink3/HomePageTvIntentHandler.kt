/*
 * Creates an explicit intent for the TV home page screen and stores the "cid" path parameter in it
 * through ContractIds, after checking that the resolved provider is a DeeplinkIntentFactory.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.util5.ContractIds
import com.orange.care.equipment.ui.homepage.tv.HomePageTvActivity

class HomePageTvIntentHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        val provider = RouteServices.resolveService(queryParams, "<unused var>", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        provider as DeeplinkIntentFactory
        Intent(context, HomePageTvActivity::class.java).apply {
            // The contract id is written through ContractIds rather than with a literal extra key.
            ContractIds.putContractIdInIntent(cid, this)
        }
    }
}
