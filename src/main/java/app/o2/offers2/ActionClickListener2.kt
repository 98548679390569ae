/*
 * Click handler that branches on kind. Kind 0 treats the owner as an OfferViewHolder and the data
 * as a list of ContractualDocument: it logs the tap, then opens the first document's url in a PDF
 * dialog. Every other kind treats the owner as an UnsubscribeHomeFragment and the data as a String
 * label: it logs two events, then shows a confirmation dialog whose positive button goes to
 * PaperBillSubscriptionClickListener. Neither cast is checked against kind, so a mismatched owner
 * or data throws ClassCastException on the click.
 */
package app.o2.offers2

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import analytics4.AnalyticsTracker
import app.billdetail.PaperBillSubscriptionClickListener
import app.billdetail.UnsubscribeHomeFragment
import app.config4.CoreApplication
import app.config4.UrlResolver
import app.deeplink3.PdfDialogFragment
import app.dialog2.EmptyClickListener
import com.orange.care.o2.model.o2.ContractualDocument
import com.orange.mysosh.R
import java.io.Serializable

class ActionClickListener2(
    private val kind: Int,
    private val data: Serializable,
    private val owner: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> with(owner as OfferViewHolder) {
                // Only element 0 is read, so an empty list throws IndexOutOfBoundsException.
                val actions = data as ArrayList<*>
                AnalyticsTracker.trackEvent(
                    432,
                    "votre_offre",
                    (actions[0] as ContractualDocument).linkLabel,
                    "offreoptions_accueil", null,
                    adapter.contractId
                )
                // The url is forced non-null, so a document without a url throws here, after the
                // event has already been tracked.
                PdfDialogFragment.showPdfDefault(adapter.context as FragmentActivity, (actions[0] as ContractualDocument).url!!)
            }
            else -> with(owner as UnsubscribeHomeFragment) {
                val text = data as String
                AnalyticsTracker.trackEvent(432, "validation", text, "souscription_facture_papier",
                        "factures", billId)
                // The tracking id depends on the brand context
                AnalyticsTracker.trackEventWithIds(
                    312, null,
                    "confirmation_souscription_facture_papier", "factures", null,
                    billId, if (UrlResolver.useSoshTheme) "tSDdcNlO" else "cHZ6wyNi"
                )
                val newFragment: Dialog = AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                    .setCancelable(true)
                    .setMessage(R.string.bill_terminate_content)
                    .setPositiveButton(R.string.dialog_button_resil, PaperBillSubscriptionClickListener(this))
                    .setNegativeButton(R.string.bill_cancel, EmptyClickListener()).show()
                // This is set on the dialog returned by show(). Outside touches no longer close
                // it, but setCancelable(true) still lets the back key dismiss it.
                newFragment.setCanceledOnTouchOutside(false)
            }
        }
    }
}
