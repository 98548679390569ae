/*
 * Row click action that opens the PDF download dialog for the holder's current bill. It parses the
 * bill's PDF link, and only when that yields a date does it do the rest. It then logs an analytics
 * event, replaces the date with the bill's own date, closes any dialog already shown under the
 * same tag and shows a new one carrying the info and the contract id.
 */
package app.bill.history

import android.os.Bundle
import android.view.View
import analytics4.AnalyticsTracker
import app.bill.payment.BillDownloadDialogFragment
import com.orange.care.bill.model.PDFInfo
import util.StringUtils

class BillPdfDownloadAction(private val holder: BillHistoItemViewHolder): (View)->Unit {
    override fun invoke(v: View) {
        val billPdfDialog = holder.activity

        PDFInfo.convert(holder.bill.hrefPdf).let {
            if (it.date != null) {

                // The event label uses the date parsed from the link, so the event must be sent
                // before the next line overwrites that date.
                AnalyticsTracker.trackEvent(
                    432,
                    "information_facture",
                    StringUtils.concat("telechargement_facture_", it.date),
                    "historique_facture",
                    StringUtils.concat("telechargement_facture_", it.date)
                    , holder.cid, null, null)

                it.date = holder.bill.date

                // dismiss any dialog before showing a new one
                billPdfDialog.supportFragmentManager.findFragmentByTag("BillPDFDialogFragment")?.let { fragment ->
                    (fragment as BillDownloadDialogFragment).dismiss()
                }

                // The PDF info and cid go in through the arguments Bundle. The tag is the one
                // looked up above, so showing a new dialog replaces any earlier one.
                BillDownloadDialogFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("bill", it)
                        putString("cid", holder.cid)
                    }
                }.show(billPdfDialog.supportFragmentManager, "BillPDFDialogFragment")
            }
        }
    }
}
