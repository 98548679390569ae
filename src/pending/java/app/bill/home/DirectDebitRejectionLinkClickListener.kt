/*
 * Opens the payment support's direct-debit rejection link with only the fragment's context, with
 * no tracking tags or contract id.
 */
package app.bill.home

import android.view.View
import com.orange.care.bill.model.PaymentSupport
import com.orange.care.core.ui.link.LinkOpener

class DirectDebitRejectionLinkClickListener(val paymentSupport: PaymentSupport, val fragment: BillHomeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        val linkOpener = LinkOpener(paymentSupport.directDebitRejection?.link)
        linkOpener.open(fragment.requireContext())
    }
}
