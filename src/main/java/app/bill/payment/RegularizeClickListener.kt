/*
 * Handles a click on a payment option's action. It opens the option's link with tracking labels,
 * flags the contract's cached bills for reload and closes the activity.
 */
package app.bill.payment

import android.view.View
import session.AppSession
import session.billsRepository
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class RegularizeClickListener(val link: Link, val fragment: BillPaymentFragment): View.OnClickListener
{
    override fun onClick(v: View?)
    {
        val linkOpener = LinkOpener(link)
        linkOpener.open(fragment.requireContext(), "Régulariser", "ecran_intermediaire", "explication_avant_paiement", "factures", null, null, fragment.billId)

        // The reload flag is set before finishing, so the next screen for this contract refetches.
        AppSession.billsRepository(fragment.billId).isShouldReload = true
        fragment.requireActivity().finish()
    }
}
