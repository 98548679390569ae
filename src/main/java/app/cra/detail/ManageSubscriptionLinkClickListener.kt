/*
 * Opens a transaction-detail link when its view is clicked and tags it as the manage subscription
 * action. The label is derived from the response's transaction type, and the fragment's
 * transaction type is passed as the contract id.
 */
package app.cra.detail

import android.view.View
import com.orange.care.conso.model.detailtransaction.DetailTransactionLink
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.core.ui.link.LinkOpener

class ManageSubscriptionLinkClickListener(
    val link: DetailTransactionLink,
    val fragment: CraDetailFragment,
    val response: TransactionDetailResponse): View.OnClickListener {
    override fun onClick(view: View?) {
        // Apart from action and detail, the tracking data is the same as for the access site
        // listener, so both report under one category.
        LinkOpener(link.link)
            .open(
                context = fragment.requireContext(),
                category = "suivi_conso",
                action = "gerer_votre_abonnement",
                detail = "gerer_votre_abonnement",
                label = CraDetailFragment.detailResourceFor(response.transactionType),
                contractId = fragment.transactionType
            )
    }
}
