/*
 * Click handler whose type picks the action and also the fragment class the owner is cast to.
 */
package app.account.confidentiality

import android.view.View
import app.cancellation.LegitimateReasonFragment
import session.AppSession
import session.getContractsViewModel
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener

// Type 0 closes the network popup; any other type opens the invoice payment link.
class PopupClickAction(val owner: IcsProgressFragment, val type: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            // Type 0 is valid only with a ConfidentialityNetworkPopupFragment owner, and the cast
            // throws for any other owner.
            0 -> {
                (owner as ConfidentialityNetworkPopupFragment).activity?.finish()
            }
            else -> {
                (owner as LegitimateReasonFragment).apply {
                    // For other types the owner must be a LegitimateReasonFragment; the tracking
                    // map carries the same invoice path that is opened, built from the activity's
                    // customerId.
                    val trackData = HashMap<String, String>()
                    trackData["track_cible"] = "/facture/${activity.customerId}"
                    // The selected contract id from the session's contracts view model is passed
                    // along with the link.
                    LinkOpener(Link(inApp = "/facture/${activity.customerId}"))
                            .open(requireContext(),
                                    null,
                                    "Payer votre facture",
                                    null,
                                    "resiloption_erreur_recouvrement",
                                    properties = trackData,
                                    contractId = AppSession.getContractsViewModel().selectedCid)
                }
            }
        }
    }

}
