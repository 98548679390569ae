/*
 * Builds the Intent that opens BillHomeActivity for a deeplink, with the contract id taken from
 * the "cid" path parameter; query parameters and the raw URL play no part in the result.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.bill.ui.BillHomeActivity
import app.util5.ContractIds
import kotlin.jvm.functions.Function5

class BillHomeRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        // getValue throws NoSuchElementException when the path map has no "cid" key, while a key
        // mapped to null yields null.
        val cid = pathParams.getValue("cid")
        val intent = Intent(context, BillHomeActivity::class.java)
        ContractIds.putContractIdInIntent(cid, intent)
        // The key is stored with a null value, so the extra exists on the Intent but reads back as
        // null.
        intent.putExtra("KEY_SUBTITLE", null as String?)
        return intent
    }
}
