/*
 * Builds the Intent that opens BillListActivity for a deeplink, attaching the contract id from the
 * "cid" path parameter through ContractIds; query parameters and the raw URL play no part in the
 * result.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.bill.ui.BillListActivity
import app.util5.ContractIds
import kotlin.jvm.functions.Function5

class BillListRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        // getValue throws NoSuchElementException if the path map has no "cid" key, before any
        // Intent is created.
        val cid = pathParams.getValue("cid")
        val intent = Intent(context, BillListActivity::class.java)
        ContractIds.putContractIdInIntent(cid, intent)
        ContractIds.putContractIdInIntent(cid, intent)
        return intent
    }
}
