/*
 * Maps a deeplink to BillZoomRecapActivity by handing the context, that activity class and the
 * "cid" path value to ContractIntents.createIntent, and returns that result unchanged; query
 * parameters are not read.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.bill.ui.BillZoomRecapActivity
import app.ContractIntents
import kotlin.jvm.functions.Function5

class BillZoomRecapRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        return ContractIntents.createIntent(
            context,
            BillZoomRecapActivity::class.java,
            pathParams.getValue("cid")
        )
    }
}
