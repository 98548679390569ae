/*
 * Turns a matched deep link into an intent that opens BillBDCHomeActivity for the contract in the
 * path.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.IntentFactory
import com.orange.care.consumptionreport.ui.BillBDCHomeActivity

class BillBdcHomeRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    /**
     * Requires a cid path parameter; getValue throws NoSuchElementException when it is absent.
     */
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? =
        IntentFactory.createIntent(
        context,
        BillBDCHomeActivity::class.java,
        param.getValue("cid")
    )
}
