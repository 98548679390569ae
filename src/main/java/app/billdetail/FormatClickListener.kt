/*
 * Handles a tap on the bill format row. While the format is in subscription it shows the
 * fragment's dialog. Otherwise it logs a click and opens either the unsubscribe or the subscribe
 * flow for the fragment's contract, chosen by the flag given at construction.
 */
package app.billdetail

import android.content.Context
import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.evvalor.model.Format
import com.orange.care.evvalor.ui.BillSubscribeHomeActivity
import com.orange.care.evvalor.ui.BillUnSubscribeHomeActivity
import app.util5.ContractIds

internal class FormatClickListener(
        private val format: Format,
        private val fragment: BillParamsFragment,
        private val isUnsubscribe: Boolean) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (format.isInSubscription) {
            fragment.showInSubscriptionDialog()
        } else {
            AnalyticsTracker.trackClick(432,
                    "format_de_facture",
                    "modifier",
                    "parametres_facture",
                    "factures",
                    fragment.contractId,
                    null,
                    null)
            if (isUnsubscribe) {
                val context: Context = fragment.requireContext()
                val intent = Intent(context, BillUnSubscribeHomeActivity::class.java)
                ContractIds.putContractIdInIntent(fragment.contractId, intent)
                context.startActivity(intent)
            } else {
                val context: Context = fragment.requireContext()
                val intent = Intent(context, BillSubscribeHomeActivity::class.java)
                // Only the subscribe launch sets this extra, and this listener always sets it to
                // false.
                intent.putExtra("param_from_home", false)
                ContractIds.putContractIdInIntent(fragment.contractId, intent)
                context.startActivity(intent)
            }


        }
    }
}
