/*
 * Shows the electronic-bill subscription screen for one contract. onActivityCreated reads the
 * contract id from the arguments and hands it to the view model. onResume then looks up the
 * registry client for that id and either uses its cached EvvaLor data or asks the view model to
 * fetch it and observes the result. Both paths store electronicBill and subscriptFE and show the
 * detail layout when a bill exists, or the generic error layout otherwise; each display method
 * replaces the content view and ends with setContentShown.
 */
package app.billdetail

import app.appointment.model.ApiResult2
import analytics4.AnalyticsTracker
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import billing.EvvaLorClientRegistry
import com.orange.authentication.manager.firstconnection.ForwardingClickListener
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.evvalor.model.ElectronicBill
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.config4.UrlResolver
import app.util5.ContractIds
import app.o2.offers2.DetailClickListener
import app.pridalor.WifiKeyClickListener

/**
 * Modify Electronic Bill Fragment
 */
class ModifyElectronicBillFragment : IcsProgressFragment() {
    private val viewModel by viewModels<EvvaLorViewModel>()

    /**
     * Set in onActivityCreated and dereferenced with !! in onResume, so it must be non-null by
     * then; it is also passed to both analytics events.
     */
    var billId: String? = null

    /**
     * Filled in onResume or onEvvaLorLoaded before showBillDetails runs; showBillDetails asserts
     * it non-null, which holds because it is only called after a null check.
     */
    private var electronicBill: ElectronicBill? = null
    var subscriptFE : SubscriptFE? = null

    private fun showBillDetails() {
        setContentView(R.layout.fragment_subscribe_home)
        val tvTitle = requireView().findViewById<Ob1SubtitleBarBigTextView>(R.id.fragment_subscribe_home_tv_title)
        // Without a format title the title bar is hidden rather than shown empty.
        subscriptFE?.format?.title?.let {
            tvTitle.setLabel(it)
        } ?: run {
            tvTitle.visibility = View.GONE
        }
        val electronicBill = electronicBill!!

        requireView().findViewById<TextView>(R.id.electronicBillTitle).text = electronicBill.title
        //format bullet list bill and pre-load
        val labelItemsLayout = requireView().findViewById<LinearLayout>(R.id.labelItems)

        val horizontalMarginPx = resources.getDimensionPixelSize(R.dimen.layout_margin_15_27)

        // Each label item becomes one inflated bullet row, and only index 0 gets top padding. With
        // three items, only the first row is spaced from the title, while all rows share the same
        // horizontal padding. A null list adds no rows.
        electronicBill.labelItems?.forEachIndexed { index: Int, bullet: String ->
            val bulletView = View.inflate(context, R.layout.bill_segmented_bullet, null)
            bulletView.findViewById<TextView>(R.id.tv_bullet).text = bullet
            val topMarginPx = requireContext().resources.getDimensionPixelSize(R.dimen.layout_margin_16)
            if (index == 0)
                bulletView.setPadding(horizontalMarginPx, topMarginPx, horizontalMarginPx, 0)
            else
                bulletView.setPadding(horizontalMarginPx, 0, horizontalMarginPx, 0)
            labelItemsLayout.addView(bulletView)
        }
        // Manage pre-load item
        electronicBill.autoPayment?.run {
            AnalyticsTracker.trackEvent(312, null, "souscription_facture_electronique_non_eligible", "factures", null, billId, if (UrlResolver.useSoshTheme) "lEPRKgd2" else "Ovexb1K4", null)
            requireView().findViewById<TextView>(R.id.tv_choose_prel_title).text = title
            requireView().findViewById<TextView>(R.id.tv_choose_prel_body).text = label
            requireView().findViewById<Button>(R.id.bt_contact_us).apply {
                text = contactButton!!.label
                setOnClickListener(ForwardingClickListener(2, this@run, this@ModifyElectronicBillFragment))
            }
        } ?: run {
            requireView().findViewById<View>(R.id.prelLayout).visibility = View.GONE
        }


        // Manage activation button
        val noBtn = requireView().findViewById<Button>(R.id.bt_cancel)
        val yesBtn = requireView().findViewById<Button>(R.id.bt_validate)
        // A non-empty buttonLabel shows the validate button and labels the other button as cancel.
        // An empty or null label hides validate and turns the other button into close. The
        // buttonLabel text itself is not put on any button here.
        if (!TextUtils.isEmpty(electronicBill.buttonLabel)) {
            AnalyticsTracker.trackEvent(317, null, "formulaire_souscription_facture_electronique_eligible", null, null, billId, if (UrlResolver.useSoshTheme) "p8KDPu13" else "blP48Z0F", null)
            noBtn.setText(R.string.dialog_button_cancel)
            yesBtn.visibility = View.VISIBLE
            yesBtn.setOnClickListener(DetailClickListener(this, 1))
        } else {
            yesBtn.visibility = View.GONE
            noBtn.setText(R.string.dialog_button_close)
        }
        // The remaining button gets its listener in both branches.
        noBtn.setOnClickListener(WifiKeyClickListener(this@ModifyElectronicBillFragment, 1))
        setContentShown(true, true)
    }

    private fun showErrorState() {
        setContentView(R.layout.fragment_generic_error)
        requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)!!.apply {
            tvTitle.setText(R.string.bill_error_title)
            tvSimpleDescription.setText(R.string.bill_error_subscription_content)
        }
        setContentShown(true, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = requireArguments()
        args.getBoolean("param_from_home")
        billId = ContractIds.getContractIdFromBundle(arguments)
        viewModel.selectedId = billId
        requireActivity().title = getString(R.string.bill_modify)
    }

    override fun onResume() {
        super.onResume()
        // The registry must already hold a client for this id; either !! throws otherwise.
        val billClient = EvvaLorClientRegistry.getClient(billId!!)!!
        val evvaLor = billClient.evvaLor
        if (evvaLor == null) {
            viewModel.fetchEvvaLor()
            // onResume runs on every return to the fragment, so earlier observers are removed
            // first to keep repeated resumes from stacking callbacks that would rebuild the layout
            // several times.
            viewModel.evvaLor.removeObservers(viewLifecycleOwner)
            viewModel.evvaLor.observe(viewLifecycleOwner) {
                // Loading and Empty are ignored. Success passes its data, and any other result
                // passes null, which leads to the error state.
                if (it !is ApiResult2.Loading && it !is ApiResult2.Empty) {
                    onEvvaLorLoaded((it as? ApiResult2.Success)?.data)
                }
            }
        } else {
            electronicBill = billClient.evvaLor!!.electronicBill
            subscriptFE = billClient.evvaLor!!.subscriptFE
            if (electronicBill == null) {
                showErrorState()
            } else {
                showBillDetails()
            }
        }
    }

    /**
     * A null evvaLor or a missing electronicBill both end in the error screen.
     */
    private fun onEvvaLorLoaded(evvaLor: EvvaLor?) {
        electronicBill = evvaLor?.electronicBill
        subscriptFE = evvaLor?.subscriptFE
        if (electronicBill == null) {
            showErrorState()
        } else {
            showBillDetails()
        }
    }
}
