/*
 * One click listener serves two kinds of rows, chosen by the constructor used: a PDF option row on
 * the service detail screen, or a link on the bill payment screen. Each constructor sets mode and
 * stores its arguments in three untyped param slots, and onClick casts them back in the same
 * layout.
 */
package app.service.detail

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bill.payment.BillPaymentFragment
import app.deeplink3.PdfDialogFragment
import analytics4.AnalyticsTracker
import session.AppSession
import session.getContractsViewModel
import com.orange.care.bill.model.PaymentInfos
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import java.io.Serializable

internal class ItemClickListener : View.OnClickListener {

    /**
     * Set to 0 by the option-term constructor. Any other value runs the bill-payment branch.
     */
    private val mode: Int
    private val param1: Serializable
    private val param2: Any
    private val param3: Any

    /**
     * The slot order differs from the parameter order here: the label goes in param1, the id in
     * param2 and the holder in param3.
     */
    constructor(strLabel: String, holder: OptionTermViewHolder, id: String) {
        mode = 0
        param1 = strLabel
        param2 = id
        param3 = holder
    }

    constructor(link: Link, fragment: BillPaymentFragment, paymentInfos: PaymentInfos) {
        mode = 1
        param1 = link
        param2 = fragment
        param3 = paymentInfos
    }

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // OptionTermViewHolder
                val label = param1 as String
                val holder = param3 as OptionTermViewHolder
                val id = param2 as String
                // Records the click with the label and the selected contract id, then opens the
                // PDF for the id. The adapter context must be a FragmentActivity, or the cast
                // throws.
                AnalyticsTracker.trackEvent(432, "service_detail", label,
                        "oo_fiche_service", null, AppSession.getContractsViewModel().selectedCid, null, null)
                PdfDialogFragment.showPdfDefault(holder.adapter.context as FragmentActivity, id)
            }
            else -> {
                val link = param1 as Link
                val billPaymentFragment = param2 as BillPaymentFragment
                val paymentInfos = param3 as PaymentInfos
                // Opens the link from the fragment's context and passes tracking labels, the
                // recovery times title when present, and the fragment's bill id. requireContext
                // throws if the fragment is not attached.
                LinkOpener(link).open(billPaymentFragment.requireContext(),
                        "ecran_intermediaire",
                        paymentInfos.support?.recoveryTimes?.title,
                        "explication_avant_paiement",
                        "factures",
                        null,
                        null,
                        billPaymentFragment.billId)
            }
        }
    }
}
