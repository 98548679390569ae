/*
 * Click handler that opens the bot link through LinkOpener with fixed analytics labels and the
 * fragment's contract id, which is null when there is no contract. The clicked view is not used.
 */
package app.bill.payment

import payment.BillZoomFragment
import android.view.View
import com.orange.care.bill.model.bill.zoom.BillBotLink
import com.orange.care.core.ui.link.LinkOpener

class BillBotLinkClickAction(
    private val botLink: BillBotLink,
    private val fragment: BillZoomFragment
) : (View) -> Unit {

    override fun invoke(view: View) {

        LinkOpener(botLink.link).open(
            fragment.requireContext(),
            "information_facture",
            "je_vous_renseigne_generique",
            "information_facture",
            "zoom_facture",
            contractId = fragment.contract?.cid
        )
    }
}
