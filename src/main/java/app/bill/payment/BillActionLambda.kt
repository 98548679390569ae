/*
 * Dispatches on kind and ignores the argument. For kind 0 it parses the JSON in first into a
 * PDFInfo. Only when that bill has a date, it tracks an analytics event and shows a
 * BillDownloadDialogFragment holding the bill and contract id, replacing any earlier one. Other
 * kinds do nothing.
 */
package app.bill.payment

import payment.BillZoomFragment
import android.os.Bundle
import com.orange.care.bill.model.PDFInfo
import analytics4.AnalyticsTracker

/**
 * Kind 0 opens the PDF dialog of the bill described by [first] for the fragment in [second].
 */
class BillActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Both casts throw if first is not a String or second is not a BillZoomFragment,
                // including when either is null.
                val json = first as String
                val billZoomFragment = second as BillZoomFragment
                val bill = PDFInfo.convert(json)
                if (bill.date != null) {
                    AnalyticsTracker.trackEvent(
                        432,
                        "information_facture",
                        "telecharger",
                        "zoom_facture",
                        "facture_pdf",
                        billZoomFragment.contract?.cid,
                        null,
                        null
                    )
                    val fragmentManager = billZoomFragment.requireActivity().supportFragmentManager
                    // The dialog already shown under the same tag is dismissed first, so two
                    // download dialogs never stack.
                    fragmentManager.findFragmentByTag("BillPDFDialogFragment")?.let { fragment ->
                        (fragment as BillDownloadDialogFragment).dismiss()
                    }
                    BillDownloadDialogFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("bill", bill)
                            // A fragment with no contract passes an empty cid.
                            putString("cid", billZoomFragment.contract?.cid ?: "")
                        }
                    }.apply {
                        show(fragmentManager, "BillPDFDialogFragment")
                    }
                }
            }
        }
    }
}
