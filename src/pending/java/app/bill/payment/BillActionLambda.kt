package app.bill.payment

import payment.BillZoomFragment
import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.orange.care.bill.model.PDFInfo
import app.layout.insets.FloatInsets
import insets.InsetsState
import app.layout.insets.SnapshotState
import preview.CheckedLabeledSwitchPreview
import analytics4.AnalyticsTracker

/**
 * Kind 0 opens the PDF dialog of the bill described by [first] for the fragment in [second];
 * any other kind stores the combined insets state in the holder given as [first].
 */
class BillActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A wrong type for first or second throws ClassCastException here.
                val json = first as String
                val billZoomFragment = second as BillZoomFragment
                val bill = PDFInfo.convert(json)
                // A bill without a date is ignored, so nothing is tracked or shown.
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
                    // Any dialog already under this tag is dismissed before the new one is shown;
                    // the cast throws if another type holds that tag.
                    fragmentManager.findFragmentByTag("BillPDFDialogFragment")?.let { fragment ->
                        (fragment as BillDownloadDialogFragment).dismiss()
                    }
                    BillDownloadDialogFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("bill", bill)
                            // Without a contract the cid is stored as an empty string.
                            putString("cid", billZoomFragment.contract?.cid ?: "")
                        }
                    }.apply {
                        show(fragmentManager, "BillPDFDialogFragment")
                    }
                }
            }
            else -> {
                val holder = first as CheckedLabeledSwitchPreview
                val insets = second as FloatInsets
                // arg must be a SnapshotState; the new state replaces the whole previous value.
                @Suppress("UNCHECKED_CAST")
                (holder.state as MutableState<Any?>).value = InsetsState(insets, arg as SnapshotState)
            }
        }
    }
}
