package app.cra.detail

import android.view.View
import com.orange.care.conso.model.detailtransaction.DetailTransactionLink
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.core.ui.link.LinkOpener

class ManageSubscriptionLinkClickListener(
    val link: DetailTransactionLink,
    val fragment: CraDetailFragment,
    val response: TransactionDetailResponse): View.OnClickListener {
    /**
     * Opens the link and tracks it under suivi_conso / gerer_votre_abonnement. The resource
     * follows the response's transaction type; requireContext throws if the fragment is detached.
     */
    override fun onClick(view: View?) {
        LinkOpener(link.link)
            .openAndTrack(
                context = fragment.requireContext(),
                chapter1 = "suivi_conso",
                chapter2 = "gerer_votre_abonnement",
                chapter3 = "gerer_votre_abonnement",
                resource = CraDetailFragment.detailResourceFor(response.transactionType),
                transactionType = fragment.transactionType
            )
    }
}
