package app.cra.detail

import android.view.View
import com.orange.care.conso.model.detailtransaction.DetailTransactionLink
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.core.ui.link.LinkOpener

class AccessSiteLinkClickListener(
    val link: DetailTransactionLink,
    val fragment: CraDetailFragment,
    val response: TransactionDetailResponse): View.OnClickListener {
    /**
     * Opens the link and tracks it under suivi_conso / acces_site. The resource follows the
     * response's transaction type; requireContext throws if the fragment is detached.
     */
    override fun onClick(view: View?) {
        LinkOpener(link.link)
            .openAndTrack(
                context = fragment.requireContext(),
                chapter1 = "suivi_conso",
                chapter2 = "acces_site",
                chapter3 = "acces_site",
                resource = CraDetailFragment.detailResourceFor(response.transactionType),
                transactionType = fragment.transactionType
            )
    }
}
