/*
 * Builds the Intent for BillSubscribeHomeActivity from a deeplink. It first fetches the navigation
 * provider and checks its type, then marks the launch as coming from home and attaches the "cid"
 * path value as the contract id.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.evvalor.ui.BillSubscribeHomeActivity
import app.DeeplinkIntentFactory
import app.util5.ContractIds
import kotlin.jvm.functions.Function5

class BillSubscribeRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        // resolveService returns the registry's navigation provider whatever arguments it gets, so
        // the query map and raw URL do not change which provider comes back.
        val service = RouteServices.resolveService(urlParams, "<unused var>", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        // fails fast when the provider is not the deeplink implementation
        service as DeeplinkIntentFactory
        val intent = Intent(context, BillSubscribeHomeActivity::class.java)
        intent.putExtra("param_from_home", true)
        ContractIds.putContractIdInIntent(cid, intent)
        return intent
    }
}
