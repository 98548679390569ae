/*
 * Opens the bill's "understand your bill" link from the history item's support data, with fixed
 * tracking labels and the fragment's contract id.
 */
package app.bill.home

import android.view.View
import com.orange.care.bill.model.bill.zoom.BillHistoItem
import com.orange.care.bill.model.bill.zoom.BillSupportItem
import com.orange.care.core.ui.link.LinkOpener

class UnderstandBillClickHandler(
    val historyItem: BillHistoItem,
    val supportItem: BillSupportItem,
    val fragment: BillHomeFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Throws NullPointerException if support, understandBill or appLink is missing.
        val appLink = historyItem.support!!.understandBill!!.appLink!!
        // A webview without a title takes the support item's title; an existing title is kept.
        appLink.webview?.let {
            if (it.title == null) it.title = supportItem.title
        }
        LinkOpener(appLink)
            .open(
                fragment.requireContext(),
                "information_facture",
                "comprendre_la_facture",
                "comprendre_la_facture",
                "accueil_facture",
                contractId = fragment.contractId
            )
    }
}
