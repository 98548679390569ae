/*
 * Opens a transaction-detail link when its view is clicked. The tracking data is fixed: category,
 * action and detail all read access site. The label comes from the response's transaction type,
 * and the fragment's transaction type serves as the contract id.
 */
package app.cra.detail

import android.view.View
import com.orange.care.conso.model.detailtransaction.DetailTransactionLink
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.core.ui.link.LinkOpener

class AccessSiteLinkClickListener(
    val link: DetailTransactionLink,
    val fragment: CraDetailFragment,
    val response: TransactionDetailResponse): View.OnClickListener {
    override fun onClick(view: View?) {
        // The fragment must be attached when the click happens, since requireContext throws
        // otherwise.
        LinkOpener(link.link)
            .open(
                context = fragment.requireContext(),
                category = "suivi_conso",
                action = "acces_site",
                detail = "acces_site",
                label = CraDetailFragment.detailResourceFor(response.transactionType),
                contractId = fragment.transactionType
            )
    }
}
