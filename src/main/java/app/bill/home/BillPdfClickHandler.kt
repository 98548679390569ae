/*
 * Handles a click on a bill's PDF entry: it sends an analytics tag, then either opens the bill
 * zoom recap screen or shows a download dialog. With several second-level aggregation entries, the
 * whole BillsAndPayment goes to BillZoomRecapActivity as a serializable extra. Otherwise the
 * history item's PDF href is converted to PDFInfo and shown in a BillDownloadDialogFragment, but
 * only if it carries a date.
 */
package app.bill.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics4.AnalyticsTracker
import app.bill.payment.BillDownloadDialogFragment
import com.orange.care.bill.model.PDFInfo
import com.orange.care.bill.model.bill.zoom.BillHistoItem
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.bill.ui.BillZoomRecapActivity

class BillPdfClickHandler(
    val fragment: BillHomeFragment,
    val bill: BillsAndPayment,
    val historyItem: BillHistoItem
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Tracking "actes non marchands"
        AnalyticsTracker.sendTag(432, "actes", "non_marchands", "accueil_facture", "non_marchands", fragment.contractId, null, null)
        // A null lastBill or aggregation list counts as size 0, so zero or one entry takes the PDF
        // path and two or more take the recap screen.
        if ((bill.lastBill?.aggregationLevel2?.size ?: 0) > 1) {
            val context = fragment.requireContext()
            val intent = Intent(context, BillZoomRecapActivity::class.java)
            val extra = Bundle()
            extra.putSerializable("BILL_KEY", bill)
            intent.putExtras(extra)
            context.startActivity(intent)
        } else {
            PDFInfo.convert(historyItem.hrefPdf).let {
                // Without a date nothing is shown and pdfDialogShown is left unchanged.
                if (it.date != null) {
                    fragment.pdfDialogShown = true
                    val activity = fragment.requireActivity()
                    val contractId = fragment.contractId
                    // Close a PDF dialog that is still open before showing a new one
                    val previous = activity.supportFragmentManager.findFragmentByTag("BillPDFDialogFragment")
                    if (previous != null) {
                        (previous as BillDownloadDialogFragment).dismiss()
                    }
                    val dialog = BillDownloadDialogFragment()
                    val arguments = Bundle()
                    arguments.putSerializable("bill", it)
                    arguments.putString("cid", contractId)
                    dialog.arguments = arguments
                    // Uses the same tag as the lookup above, so the next click finds and dismisses
                    // this dialog first.
                    dialog.show(activity.supportFragmentManager, "BillPDFDialogFragment")
                }
            }
        }
    }
}
