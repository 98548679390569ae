/*
 * Handles a tap on the bill detail row of the bill parameters screen. While the bill is in
 * subscription it only shows the fragment's in-subscription dialog. Otherwise it logs a click and
 * opens the detail edit screen for the fragment's contract.
 */
package app.billdetail

import android.content.Context
import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.evvalor.model.BillDetail
import com.orange.care.evvalor.ui.BillParamDetailActivity
import app.util5.ContractIds

internal class BillDetailClickListener(private val billDetail: BillDetail,
                                       private val fragment: BillParamsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // This check runs before tracking, so no click is logged while the bill is in
        // subscription.
        if (billDetail.isInSubscription) {
            fragment.showInSubscriptionDialog()
        } else {
            AnalyticsTracker.trackClick(432,
                    "detail_des_communications",
                    "modifier",
                    "parametres_facture",
                    "factures",
                    fragment.contractId,
                    null,
                    null)
            val context: Context = fragment.requireActivity()
            val intent = Intent(context, BillParamDetailActivity::class.java)
            ContractIds.putContractIdInIntent(fragment.contractId, intent)
            context.startActivity(intent)
        }
    }
}
