package app.bill.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.bills.BillViewModel
import app.o2.actions.FunctionObserver
import app.portfolio.ContractsViewModel
import app.util5.AppUtils
import app.util5.ContractIds
import com.orange.care.bill.model.NavigationLinkId
import com.orange.care.bill.model.PushLinkId
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.bill.model.bill.zoom.Push
import com.orange.care.core.ui.FragmentHost
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import session.AppSession
import session.getContractsViewModel
import kotlin.math.abs

/**
 * Bill home of a contract (BillHomeActivity): the last bill with its PDF and explanation, the
 * payment status, the bill links and pushes. The bills come from the contract's bills repository;
 * the bill is drawn once the contracts are known (FragmentClickListener kind 0).
 */
class BillHomeFragment : FragmentHost() {
    var contractId: String? = null
    var billsAndPayment: BillsAndPayment? = null
    var contractsLoaded = false
    var pdfDialogShown = false
    private val viewModel: BillViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIds.getContractIdFromBundle(arguments)
            ?: ContractIds.getContractIdFromBundle(requireActivity().intent.extras)
            ?: AppSession.getContractsViewModel().selectedCid
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.billingAccountId = contractId
        // The load swaps in a new LiveData, so the previous resume's observer is removed first.
        viewModel.billsAndPaymentLiveData.removeObservers(viewLifecycleOwner)
        viewModel.loadBillsAndPayment(null)
        viewModel.billsAndPaymentLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult2.Success -> {
                    billsAndPayment = result.data
                    ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel())
                        .observe(viewLifecycleOwner, FunctionObserver(FragmentClickListener(this, 0)))
                }
                is ApiResult2.Failure -> showError()
                else -> {}
            }
        }
    }

    private fun showError() {
        setContentView(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedbackView.setTitleOrGenericMessage(null)
        feedbackView.setDescriptionOrGenericMessage(null)
        setContentShown(true, true)
    }

    fun displayBill(bills: BillsAndPayment, contract: ContractItem?) {
        setContentView(R.layout.bill_home_fragment)
        val root = contentView
        requireActivity().title = contract?.let { AppSession.getContractsViewModel().getDisplayName(it.cid) } ?: getString(R.string.bill_home_title)

        val lastBill = bills.lastBill
        root.findViewById<TextView>(R.id.bill_home_tv_amount).text =
            lastBill?.amount?.let { AppUtils.formatEuroAmount(abs(it), requireContext()) } ?: getString(R.string.bill_nobill_title)
        root.findViewById<TextView>(R.id.bill_home_tv_date).text = AppUtils.reformatFrenchDate("dd MMMM yyyy", lastBill?.date)
        val pdfButton = root.findViewById<Button>(R.id.bill_home_bt_pdf)
        if (lastBill?.hrefPdf != null) {
            pdfButton.setOnClickListener(BillPdfClickHandler(this, bills, lastBill))
        } else {
            pdfButton.visibility = View.GONE
        }
        val understandButton = root.findViewById<Button>(R.id.bill_home_bt_understand)
        val understandBill = lastBill?.support?.understandBill
        if (understandBill?.appLink != null) {
            understandButton.text = understandBill.title
            understandButton.setOnClickListener(UnderstandBillClickHandler(lastBill, understandBill, this))
        } else {
            understandButton.visibility = View.GONE
        }
        val botButton = root.findViewById<Button>(R.id.bill_home_bt_bot)
        val bot = lastBill?.bot
        if (bot?.link != null) {
            botButton.text = bot.button
            botButton.setOnClickListener(InvoiceInquiryClickListener(bills, bot, this))
        } else {
            botButton.visibility = View.GONE
        }

        displayPaymentStatus(root, bills)

        val linksLayout = root.findViewById<LinearLayout>(R.id.bill_home_ll_links)
        bills.navigationLinks.filter { it.generatedAppLink != null }.forEach {
            val linkId = NavigationLinkId.fromId(it.id)
            val button = layoutInflater.inflate(R.layout.bill_home_link_item, linksLayout, false) as Button
            button.setText(linkId.navLabel)
            button.setOnClickListener(NavigationLinkClickListener(it, this, linkId))
            linksLayout.addView(button)
        }
        bills.pushLinks.mapNotNull { PushLinkId.fromId(it.id) }.forEach {
            val button = layoutInflater.inflate(R.layout.bill_home_link_item, linksLayout, false) as Button
            button.setText(it.pushButtonLabel)
            button.setOnClickListener(PushButtonClickListener(this, it))
            linksLayout.addView(button)
        }
        bills.commercialPush?.pushes?.filter { it.linkV3?.link != null }?.forEach {
            val button = layoutInflater.inflate(R.layout.bill_home_link_item, linksLayout, false) as Button
            button.text = it.linkV3?.button ?: it.linkV3?.title
            button.setOnClickListener(PushClickListener(this, it))
            linksLayout.addView(button)
        }
        setContentShown(true, true)
        AnalyticsTracker.trackPage(432, "factures", "accueil_facture", null, null, contractId, null, null)
    }

    /** The payment status card; its button opens the payment screen. */
    private fun displayPaymentStatus(root: View, bills: BillsAndPayment) {
        val card = root.findViewById<View>(R.id.bill_home_item_payment_status_layout)
        val payment = bills.payment
        val paymentStatus = payment?.paymentStatus
        if (paymentStatus == null) {
            card.visibility = View.GONE
            return
        }
        paymentStatus.id?.let {
            card.setBackgroundColor(AppUtils.getThemeColor(requireContext(), it.backgroundColorAttr))
            root.findViewById<ImageView>(R.id.bill_home_item_payment_status_iv_status)
                .setImageResource(AppUtils.getThemeResourceId(requireContext(), it.icoAttr))
        }
        root.findViewById<TextView>(R.id.bill_home_item_payment_status_tv_title).text = paymentStatus.label
        val amountText = root.findViewById<TextView>(R.id.bill_home_item_payment_status_tv_amount)
        val unpaidAmount = payment.unpaidAmount
        if (unpaidAmount != null) {
            amountText.text = AppUtils.formatEuroAmount(abs(unpaidAmount), requireContext())
        } else {
            amountText.visibility = View.GONE
        }
        root.findViewById<TextView>(R.id.bill_home_item_payment_status_tv_label).text = paymentStatus.information
        root.findViewById<Button>(R.id.bill_home_item_payment_status_bt_action)
            .setOnClickListener(PaymentStatusClickListener(root, this))
        val rejectionButton = root.findViewById<Button>(R.id.bill_home_bt_direct_debit_rejection)
        val rejection = payment.history?.firstOrNull { it.support?.directDebitRejection?.link != null }?.support
        if (rejection != null) {
            rejectionButton.text = rejection.directDebitRejection?.title
            rejectionButton.setOnClickListener(DirectDebitRejectionFragmentClickListener(rejection, this))
        } else {
            rejectionButton.visibility = View.GONE
        }
    }

    /** A commercial push opens its link, tracked under its zone. */
    fun onCommercialPushClick(push: Push) {
        val link = push.linkV3?.link ?: return
        LinkOpener(link).open(
            requireContext(),
            "push_page_facture",
            push.linkV3?.button,
            push.zone,
            "accueil_facture",
            contractId = contractId
        )
    }
}
