/*
 * Dispatches a view click to one of two actions chosen by kind, casting the three untyped
 * constructor values to the types that branch expects. Kind 0 opens a bill link from the bill home
 * screen, using the download button's text as tracking labels; any other kind asks a beneficiary
 * view holder to start its delete flow for one item.
 */
package app.bill.home

import android.content.Context
import android.view.View
import android.widget.Button
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.O2DiscountRightsItem
import ui.discountrights.DiscountRightsViewHolder

class BillActionClickHandler(
    val first: Any,
    val kind: Int,
    val second: Any,
    val third: Any
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (kind) {
            // Each cast throws ClassCastException if the values arrive in another order or type,
            // so callers must fill the positions this branch reads.
            0 -> {
                val link = first as Link
                val fragment = second as BillHomeFragment
                val btnDownload = third as Button
                LinkOpener(link)
                    .open(
                        fragment.requireContext(), "tout sur vos factures",
                        btnDownload.text.toString(),
                        btnDownload.text.toString(),
                        "accueil_facture",
                        contractId = fragment.contractId
                    )
            }
            else -> {
                val holder = first as DiscountRightsViewHolder.BeneficiaryViewHolder
                val context = second as Context?
                val item = third as O2DiscountRightsItem.Beneficiary
                // Context is declared nullable but forced here, so a null second value throws at
                // click time.
                holder.startDeleteActivity(context!!, item)
            }
        }
    }
}
