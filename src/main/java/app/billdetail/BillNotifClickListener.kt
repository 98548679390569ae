/*
 * Handles a tap on the notification settings row. It shows the modification error or the
 * in-subscription dialog when one applies; otherwise it logs a click and opens the notification
 * edit screen with the fragment's contract id.
 */
package app.billdetail

import android.content.Context
import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.evvalor.model.Notif
import com.orange.care.evvalor.ui.BillParamNotifActivity
import app.util5.ContractIds

internal class BillNotifClickListener(
        private val notif: Notif,
        private val fragment: BillParamsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The error takes precedence over the subscription state, so when both are set only the
        // error's label and sub-label are shown.
        if (notif.modificationsError != null) {
            fragment.showDialog(notif.modificationsError.label, notif.modificationsError.subLabel)
        } else if (notif.isInSubscription == true) {
            fragment.showInSubscriptionDialog()
        } else {
            AnalyticsTracker.trackClick(432,
                    "notifications",
                    "modifier",
                    "parametres_facture",
                    "factures",
                    fragment.contractId,
                    null,
                    null)
            val context: Context = fragment.requireActivity()
            val intent = Intent(context, BillParamNotifActivity::class.java)
            ContractIds.putContractIdInIntent(fragment.contractId, intent)
            context.startActivity(intent)
        }
    }
}
