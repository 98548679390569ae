/*
 * Binds one bill-list row to an OldBill, filling in its date, amount and accessibility text.
 * Tapping a dated row logs an analytics action and then opens a PDF download dialog for that bill.
 * bind reads the adapter item, clears the state icon left by earlier use, then calls bindContent
 * and bindOnClick in that order.
 */
package app.bill.history

import app.util5.ClickBinder
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bill.payment.BillDownloadDialogFragment
import analytics4.AnalyticsTracker
import app.util5.AppUtils
import app.util5.bind
import bill.history.ui.BillListAdapter
import com.orange.care.bill.model.OldBill
import com.orange.mysosh.R

class OldBillViewHolder(cid: String, billListRecyclerAdapter: BillListAdapter, view: View, activity: FragmentActivity) :
    BillListViewHolder(billListRecyclerAdapter, view) {
    /**
     * Set on each bind, so any read before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var oldBill: OldBill
    private val itemView: View = view
    private val pdfButtonContainer: View? = view.findViewById(R.id.ll_viewpdf)
    private val dateView: TextView? = view.findViewById(R.id.tv_left)
    private val secondaryView: TextView? = view.findViewById(R.id.tv_left_bis)
    private val amountView: TextView? = view.findViewById(R.id.tv_right)
    private val pdfStateIcon: ImageView? = view.findViewById(R.id.iv_pdf_state)
    private val pdfIcon: ImageView? = view.findViewById(R.id.iv_ico_pdf)
    private val customerId: String = cid
    private val activity: FragmentActivity

    init {
        this.activity = activity
    }

    override fun bind(position: Int) {
        // The adapter must hold an OldBill at this position, or the cast throws
        // ClassCastException.
        oldBill = adapter.items[position] as OldBill
        // Clears the image and listener a recycled holder may still carry. The `!!` throws if the
        // layout has no iv_pdf_state.
        pdfStateIcon!!.setImageDrawable(null)
        pdfStateIcon.setOnClickListener(null)
        val context = adapter.context
        bindContent(oldBill, context)
        bindOnClick(this.oldBill)
    }

    private fun bindContent(bill: OldBill, context: Context) {
        dateView!!.text = AppUtils.toLongFrenchDate(bill.date)
        // The secondary line stays hidden for every old bill.
        secondaryView!!.visibility = View.GONE
        // The format string takes the formatted date first and the formatted amount second.
        pdfButtonContainer!!.contentDescription = String.format(
            context.getString(R.string.acc_bill_push_twice_to_show_your_bill),
            AppUtils.toLongFrenchDate(bill.date),
            AppUtils.formatEuroAmount(bill.amount!!, context)
        )
        // A bill with a null amount throws here.
        amountView!!.text = AppUtils.formatEuroAmount(bill.amount!!, context)
        pdfIcon!!.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
    }

    private fun bindOnClick(bill: OldBill) {
        ClickBinder.bind(itemView) {
            // A tap on a row without a date does nothing: nothing is tracked and no dialog opens.
            if (bill.date != null) {
                // Track the download action before opening the PDF dialog
                AnalyticsTracker.trackAction(
                    432,
                    "information_facture",
                    "telechargement_facture_" + bill.date,
                    "historique_facture",
                    "telechargement_facture_" + bill.date,
                    customerId,
                    null,
                    null
                )
                showBillPDF(bill)
            }
        }
    }

    private fun showBillPDF(bill: OldBill) {
        val oldBill = bill
        val previousInstance: Fragment? =
            activity.supportFragmentManager.findFragmentByTag("BillPDFDialogFragment")
        // Dismisses any dialog already shown under the shared tag before the new one is added. The
        // cast assumes that fragment is a BillDownloadDialogFragment.
        if (previousInstance != null) {
            (previousInstance as BillDownloadDialogFragment).dismiss()
        }
        val billPDFDownloadView = BillDownloadDialogFragment()
        val bundle = Bundle()
        // The dialog receives the bill under "oldBill" and the customer id under "cid".
        // putSerializable requires OldBill to be Serializable.
        bundle.putSerializable("oldBill", oldBill)
        bundle.putString("cid", customerId)
        billPDFDownloadView.arguments = bundle
        billPDFDownloadView.show(
            activity.supportFragmentManager,
            "BillPDFDialogFragment"
        )
    }
}
