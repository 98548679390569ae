/*
 * Click handler for the bill home screen that opens the payment support's direct-debit rejection
 * link, passing LinkOpener the fragment's context and contract id.
 */
package app.bill.home

import android.view.View
import com.orange.care.bill.model.PaymentSupport
import com.orange.care.core.ui.link.LinkOpener

class DirectDebitRejectionFragmentClickListener(val paymentSupport: PaymentSupport, val fragment: BillHomeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        val linkOpener = LinkOpener(paymentSupport.directDebitRejection?.link)
        linkOpener.open(fragment.requireContext(), contractId = fragment.contractId)
    }
}
