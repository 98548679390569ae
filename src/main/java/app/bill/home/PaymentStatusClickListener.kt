/*
 * Records a payments tracking event using the payment status button's current text. It then starts
 * the customer payment activity with the fragment's contract id stored in the intent.
 */
package app.bill.home

import analytics4.AnalyticsTracker
import android.content.Intent
import android.view.View
import android.widget.Button
import app.util5.ContractIds
import com.orange.care.bill.ui.BillCustomerPaymentActivity
import com.orange.mysosh.R

class PaymentStatusClickListener(val view : View, val fragment: BillHomeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The button is looked up in the view given at construction, not in the clicked view v, so
        // that view must contain it.
        AnalyticsTracker.track("paiements", (view.findViewById<View>(R.id.bill_home_item_payment_status_bt_action) as Button).text.toString(),
                "accueil_facture", "factures", contractId = fragment.contractId)
        val context = fragment.requireContext()
        val contractId = fragment.contractId
        val intent = Intent(context, BillCustomerPaymentActivity::class.java)
        ContractIds.putContractIdInIntent(contractId, intent)
        ContractIds.putContractIdInIntent(contractId, intent)
        context.startActivity(intent)
    }
}
