/*
 * Shows the payment state of one bill contract: a coloured status card, an optional risks row and
 * a list of payment options with action buttons. onCreateView reads the contract id from the
 * arguments. onResume first renders any BillsAndPayment already cached in the session repository
 * for that id, then asks the view model to load again and observes its LiveData. showBills
 * rebuilds the screen from a BillsAndPayment and skips calls that bring nothing new. Option
 * buttons open their link through RegularizeClickListener, which reads billId back from this
 * fragment.
 */
package app.bill.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.FragmentHost
import com.orange.care.djingo.screens.ScreenEventHandler
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import app.bills.BillViewModel
import app.service.detail.ItemClickListener
import session.AppSession
import session.billsRepository
import app.util5.AppUtils
import app.util5.ContractIds
import app.util5.DebouncedClickListener
import analytics4.AnalyticsTracker
import kotlin.math.abs

class BillPaymentFragment : FragmentHost() {
    /**
     * Last data rendered by showBills; it is compared against each new value to skip redundant
     * redraws.
     */
    var bills: BillsAndPayment? = null
    /**
     * Contract id from the arguments, or "" when absent; it keys the session repository and is
     * sent with analytics and link tracking.
     */
    var billId = ""
    private val viewModel: BillViewModel by viewModels()

    fun showBills(newBills: BillsAndPayment?) {

        // The first call always renders, even with null. After that, an equal value or a null is
        // ignored, so a null from a later load never blanks a filled screen.
        if (bills != null && (bills == newBills || newBills == null)) {
            return
        }
        bills = newBills

        setContentView(R.layout.bill_customer_payment_fragment)

        // The status card's own action button is hidden on every rendering, whatever the data.
        requireView().findViewById<View>(R.id.bill_home_item_payment_status_bt_action)!!.visibility = View.GONE

        if (bills != null) {
            with(contentView) {
                // Top part
                val payment = bills!!.payment
                // Reading through payment!! means any non-null BillsAndPayment here must carry a
                // payment.
                val paymentStatus = bills!!.payment!!.paymentStatus
                val statusId = paymentStatus?.id

                // card header
                if (statusId != null) {
                    // Theme attributes from the status id are resolved against the current
                    // context, so the card colour and icon follow the active theme.
                    val backColor = AppUtils.getThemeColor(requireContext(), statusId.backgroundColorAttr)
                    findViewById<View>(R.id.bill_home_item_payment_status_layout)!!.setBackgroundColor(backColor)
                }

                // status icon
                if (statusId != null) {
                    val statusIco = AppUtils.getThemeResourceId(requireContext(), statusId.icoAttr)
                    (findViewById<View>(R.id.bill_home_item_payment_status_iv_status) as (ImageView)).setImageResource(statusIco)
                }

                // status title
                (findViewById<View>(R.id.bill_home_item_payment_status_tv_title) as TextView).text = paymentStatus?.label

                // unpaid amount
                if (bills!!.payment!!.unpaidAmount != null) {
                    (findViewById<View>(R.id.bill_home_item_payment_status_tv_amount) as TextView).text =
                            AppUtils.formatEuroAmount(abs(bills!!.payment!!.unpaidAmount!!.toInt()), requireContext())
                } else {
                    // Without an unpaid amount the amount line is hidden. Otherwise toInt and abs
                    // run first, so a value of -12 is shown as the formatted 12.
                    findViewById<View>(R.id.bill_home_item_payment_status_tv_amount)!!.visibility = View.GONE
                }

                // View status label
                findViewById<View>(R.id.bill_home_item_payment_status_tv_label)!!.visibility = View.GONE

                // Risks
                if ((payment!!.support != null) && (payment.support?.recoveryTimes != null)) {
                    // The risks row is shown only when the support block has recovery times.
                    findViewById<View>(R.id.bill_customer_payment_fragment_ll_risks)!!.visibility = View.VISIBLE
                    (findViewById<View>(R.id.bill_customer_payment_fragment_cli_risks) as Ob1ListItem)?.apply {
                        tvTitle!!.text = payment.support!!.recoveryTimes!!.title

                        payment.support!!.recoveryTimes!!.appLink?.let {

                            // A web view link with no title gets the row's title.
                            if (it.webview != null && it.webview!!.title == null) {
                                it.webview!!.title = payment.support!!.recoveryTimes!!.title
                            }

                            // The debounced wrapper guards the click, and ItemClickListener
                            // receives the link, this fragment and the payment.
                            setOnClickListener(DebouncedClickListener(ItemClickListener(it, this@BillPaymentFragment, payment)))
                        }
                    }
                } else {
                    findViewById<View>(R.id.bill_customer_payment_fragment_ll_risks)!!.visibility = View.GONE
                }

            }
        }

       // Payment options
       if (bills != null) {
           // Null options produce no rows.
           val paymentOptions = bills!!.payment?.options

           // Payments - Moyens de paiement
           val root = contentView
           val paymentsLayout = root.findViewById<View>(R.id.bill_customer_payment_fragment_ll_payments) as LinearLayout
           val inflater = LayoutInflater.from(context)

           // Each option inflates its own row; attachToRoot is false because the row is added
           // explicitly below.
           paymentOptions?.forEach { it ->
               val paymentItem = inflater.inflate(R.layout.bill_customer_payment_option_item, paymentsLayout, false)
               (paymentItem.findViewById<View>(R.id.bill_customer_payment_option_item_tv_title) as TextView).text = it.title

               if (it.message != null) {
                   paymentItem.findViewById<View>(R.id.bill_customer_payment_option_item_tv_message)!!.visibility = View.VISIBLE
                   (paymentItem.findViewById<View>(R.id.bill_customer_payment_option_item_tv_message) as TextView).text = it.message
               } else {
                   paymentItem.findViewById<View>(R.id.bill_customer_payment_option_item_tv_message)!!.visibility = View.GONE
               }

               val action = (paymentItem.findViewById<View>(R.id.bill_customer_payment_option_item_bt_action) as Button)
               // Options without a navigation id keep their text but get no button.
               if (it.navigationId == null) {
                   action.visibility = View.GONE
               } else {
                   // The regularize wording is used when the navigation id occurs within this
                   // fixed string, an exact match included. Every other id gets the
                   // pay-and-regularize wording. Both require a non-null amount, shown as its
                   // absolute value.
                   val label = if ("facture-paiement:regularizeBalanceCarriedForward".contains(it.navigationId!!)){
                       resources.getString(R.string.bill_customer_payment_bt_regul, AppUtils.formatEuroAmount(abs(it.amount!!), requireContext()))
                   } else {
                       resources.getString(R.string.bill_customer_payment_bt_pay_regul, AppUtils.formatEuroAmount(abs(it.amount!!), requireContext()))
                   }

                   action.text = label
                   // The spoken description uses the same label, passed through
                   // AppUtils.localizeEuroSymbols.
                   action.contentDescription = AppUtils.localizeEuroSymbols(requireContext(), label)


                   it.link?.let { alink ->

                       if (alink.webview != null && alink.webview!!.title == null) {
                           // A missing web view title defaults to the button's formatted label.
                           alink.webview!!.title = action.text.toString()
                       }

                       action.setOnClickListener(DebouncedClickListener(RegularizeClickListener(
                               alink, this@BillPaymentFragment)))
                   }

               }

               paymentsLayout.addView(paymentItem)
           }
       }

       // Display screen
       setContentShown(true, true)
       // Sent after every rendering that passes the early return.
       AnalyticsTracker.track(440, "nr", "explication_avant_paiement", "factures", null, billId, null, null)
   }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        billId = ContractIds.getContractIdFromBundle(arguments) ?: ""

        // The activity title is set here, before any data is shown.
        requireActivity().setTitle(R.string.bill_payment_status_bt_action_more)

        (activity as BottomNavigationActivity).setHomeAsBackAction()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Cached data appears at once, before the fresh load completes.
        AppSession.billsRepository(billId).billsAndPayment?.also {
            showBills(it)
        }

        // The load may swap in a new LiveData, so the previous resume's observer is removed first.
        viewModel.billsAndPaymentLiveData.removeObservers(viewLifecycleOwner)
        viewModel.loadBillsAndPayment(null)

        // Registered after the load call, so the observer attaches to whichever LiveData the load
        // leaves in place.
        viewModel.billsAndPaymentLiveData.observe(viewLifecycleOwner) { ScreenEventHandler(this, 2)(it) }
    }
}
