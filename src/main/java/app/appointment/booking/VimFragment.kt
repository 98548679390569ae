/*
 * Builds a form where the user picks one of the session's eligible contracts and types a ten-digit
 * number, plus two alternative error screens. onResume chooses the path: if the contracts view
 * model reports eligibility, populateContracts builds the form, otherwise showError shows an
 * offer-specific error. The errorView and functionalErrorView flags live on the hosting
 * VimActivity, so while either is set, every rebuild shows that error instead of the form.
 * isPhoneNumberValid and hasValidSelection read the field and the contractByRadio map that
 * populateContracts fills. onSuccess reloads the dashboard and swaps in the confirmation fragment.
 */
package app.appointment.booking

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.contract.ui.SelectorType
import app.config4.UrlResolver
import app.nav.RegexUtil
import app.portfolio.otp.PortfolioViewModel
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.DebouncedClickListener
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1RadioButtonList
import java.util.HashMap
import session.AppSession
import session.getContractsViewModel
import session.getDashboardLoader

/**
 * VIM
 */
class VimFragment : IcsProgressFragment() {

    /**
     * Looked up again on each populateContracts, so it always points at the field in the current
     * layout; it is null before the first build.
     */
    @JvmField
    var clientNumberField: Ob1FormEditText? = null
    /**
     * Written back into the field whenever the form is rebuilt; onViewCreated clears it, so a new
     * view starts with an empty field.
     */
    var savedNumber: String? = null

    val viewModel: PortfolioViewModel by viewModels()

    /**
     * Maps each inflated radio row to its contract. It is replaced by a new map on every build, so
     * rows from an earlier list are not kept. It stays empty in the single-contract layout.
     */
    var contractByRadio: HashMap<Ob1RadioButtonList, ContractItem> = HashMap()
    @JvmField
    var validateButton: Button? = null
    /**
     * Holds the field that already has a ValidityTextWatcher. It is compared by identity, so the
     * same field never gets a second watcher.
     */
    private var watchedField: Ob1FormEditText? = null

    /**
     * Sets the activity's errorView flag, then replaces the content with the shared confirm
     * layout. A null id falls back to the generic vim_error title or description. The flag stays
     * set, so the next populateContracts call shows this screen again. The !! cast throws if the
     * host is not a VimActivity.
     */
    fun showError(titleResId: Int?, descResId: Int?) {
        (activity as VimActivity?)!!.errorView = true
        setContentView(R.layout.fragment_common_confirm_action_button_forward)
        val feedbackView = contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedbackView.btDefault.text = getString(R.string.vim_error_retry_button)
        feedbackView.btDefault.visibility = View.VISIBLE
        ClickBinder.bind(feedbackView.btDefault, ActionClickHandler(this, 0))
        // Hiding validate leaves only the retry button and the go-to-account button.
        contentView.findViewById<Button>(R.id.bt_validate).visibility = View.GONE
        val button = contentView.findViewById<Button>(R.id.bt_cancel)
        button.visibility = View.VISIBLE
        button.text = getString(R.string.vim_functional_error_go_account_button)
        ClickBinder.bind(button, ScreenEventHandler(this, 0))
        feedbackView.setTitleOrGenericMessage(getString(titleResId ?: R.string.vim_error_title))
        feedbackView.setDescriptionOrGenericMessage(getString(descResId ?: R.string.vim_error_desc))
        setContentShown(true, true)
    }

    /**
     * Uses the same layout as showError, but sets functionalErrorView and uses fixed
     * functional-error texts. Its cancel button is bound to AppointmentBookingCallback rather than
     * ScreenEventHandler.
     */
    fun showFunctionalError() {
        (activity as VimActivity?)!!.functionalErrorView = true
        setContentView(R.layout.fragment_common_confirm_action_button_forward)
        val feedbackView = contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedbackView.btDefault.text = getString(R.string.vim_functional_error_retry_button)
        feedbackView.btDefault.visibility = View.VISIBLE
        ClickBinder.bind(feedbackView.btDefault, ActionClickHandler(this, 0))
        contentView.findViewById<Button>(R.id.bt_validate).visibility = View.GONE
        val button = contentView.findViewById<Button>(R.id.bt_cancel)
        button.visibility = View.VISIBLE
        button.text = getString(R.string.vim_functional_error_go_account_button)
        ClickBinder.bind(button, AppointmentBookingCallback(this, 0))
        feedbackView.setTitleOrGenericMessage(getString(R.string.vim_functional_error_title))
        feedbackView.setDescriptionOrGenericMessage(getString(R.string.vim_functional_error_desc))
        setContentShown(true, true)
    }

    /**
     * The error flags are checked first, and errorView wins when both are set. The two resets
     * below run only when both flags are already false.
     */
    fun populateContracts() {
        if ((activity as VimActivity?)!!.errorView) {
            showError(null, null)
            return
        }
        if ((activity as VimActivity?)!!.functionalErrorView) {
            showFunctionalError()
            return
        }
        (activity as VimActivity?)!!.errorView = false
        (activity as VimActivity?)!!.functionalErrorView = false
        val ctnt_lst = contentView.findViewById<LinearLayout>(R.id.vim_contract_list)
        contentView.findViewById<Button>(R.id.bt_cancel).text = getString(R.string.vim_back_button)
        // The list is emptied before it is rebuilt, so repeated calls from onResume do not stack
        // duplicate rows.
        ctnt_lst.removeAllViewsInLayout()
        contractByRadio = HashMap()
        val contracts = AppSession.getContractsViewModel().contracts
        val contractItems = contracts?.vimEligibleContracts
        // When vimEligibleContracts is null, no contract view is built, but the number field and
        // both buttons are still bound below.
        if (contractItems != null) {
            // With exactly one contract, it is shown as a fixed block and no radio rows are
            // inflated, so contractByRadio stays empty. Zero contracts take the else branch and
            // produce an empty list.
            if (contractItems.size == 1) {
                contentView.findViewById<TextView>(R.id.vim_contract_empty_error_tv).visibility = View.GONE
                (activity as VimActivity?)!!.errorContract = false
                contentView.findViewById<TextView>(R.id.vim_select_contract_tv).text = getString(R.string.vim_your_contract)
                contentView.findViewById<TextView>(R.id.vim_fill_number_tv).visibility = View.GONE
                contentView.findViewById<View>(R.id.vim_mono_contract_ll).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.vim_mono_contract_iv)?.let {
                    bindContractIcon(it, contractItems[0])
                }
                contentView.findViewById<TextView>(R.id.vim_mono_contract_title_tv).text = contractItems[0].offerName
                // The !! operators throw if the contract has no telco or no public number; the
                // same holds for each row below.
                contentView.findViewById<TextView>(R.id.vim_mono_contract_desc_tv).text = AppUtils.formatPhoneNumber(contractItems[0].telco!!.publicNumber!!)
                ctnt_lst.visibility = View.GONE
            } else {
                contentView.findViewById<TextView>(R.id.vim_select_contract_tv).text = getString(R.string.vim_select_your_contract)
                contentView.findViewById<TextView>(R.id.vim_fill_number_tv).visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.vim_mono_contract_ll).visibility = View.GONE
                ctnt_lst.visibility = View.VISIBLE
                val inflater = LayoutInflater.from(activity)
                var count = 0
                for (contractItem in contractItems) {
                    // Each row is inflated without a parent and is attached by addView further
                    // down.
                    val view = inflater.inflate(R.layout.vim_contract_item, null, false) as Ob1RadioButtonList
                    view.tvTitle!!.text = contractItem.offerName
                    view.setDescription(AppUtils.formatPhoneNumber(contractItem.telco!!
                            .publicNumber!!))
                    view.ivDrawableRight?.let { imageView ->
                        bindContractIcon(imageView, contractItem)
                    }
                    if (contractItems.size == 1) {
                        view.checked = count == 0
                        contentView.findViewById<TextView>(R.id.vim_contract_empty_error_tv).visibility = View.GONE
                        (activity as VimActivity?)!!.contractId = contractItem.cid
                    }
                    contractByRadio[view] = contractItem
                    ctnt_lst.addView(view)
                    count++
                }
                // A row is checked only if its cid equals the activity's contractId, which
                // restores the selection after a rebuild. For example, with cids A and B and
                // contractId B, only the second row is checked. If no cid matches, no row is
                // checked.
                for (rb in contractByRadio.keys) {
                    rb.checked = (activity as VimActivity?)!!.contractId == contractByRadio[rb]?.cid
                    rb.setOnClickListener(DebouncedClickListener(VimContractClickListener(this, rb)))
                }
            }
        }
        clientNumberField = contentView.findViewById(R.id.vim_client_number_et)
        savedNumber?.let {
            clientNumberField?.setText(it)
        }
        validateButton = contentView.findViewById(R.id.bt_validate)
        // The watcher is attached once per field, after the saved number is written back. On the
        // first build, restoring the text therefore does not go through ValidityTextWatcher.
        if (watchedField !== clientNumberField) {
            clientNumberField?.addTextChangedListener(ValidityTextWatcher(this))
            watchedField = clientNumberField
        }
        val bt_back = contentView.findViewById<Button>(R.id.bt_cancel)
        // The back button goes to FragmentActionCallback and the validate button to ActionLambda;
        // both are bound again on every build.
        ClickBinder.bind(bt_back, FragmentActionCallback(this, 0)::invoke)
        validateButton?.let {
            ClickBinder.bind(it, ActionLambda(this, 0)::invoke)
        }
    }

    /**
     * Empty or null text returns false first, so the !! below only ever sees non-empty text. "06
     * 12 34 56 78" contains no run of ten digits and fails.
     */
    fun isPhoneNumberValid(): Boolean {
        return if (TextUtils.isEmpty(clientNumberField?.text)) {
            false
        } else RegexUtil.matches("[0-9]{10}", clientNumberField!!.text!!)
    }

    /**
     * Returns true if any row is checked, if the map holds exactly one row, or if the session has
     * exactly one eligible contract. The last case covers the single-contract layout, whose map is
     * empty. Several rows with none checked give false.
     */
    fun hasValidSelection(): Boolean {
        var valid = false
        for (rb in contractByRadio.keys) {
            if (contractByRadio.size == 1 || rb.checked) {
                valid = true
                break
            }
        }
        val contracts = AppSession.getContractsViewModel().contracts
        val contractItems = contracts?.vimEligibleContracts
        return valid || contractItems != null && contractItems.size == 1
    }

    /**
     * This runs on every resume, so coming back to the fragment re-checks eligibility and rebuilds
     * either the form or the error.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackEvent(
            381,
            null,
            "formulaire_de_levee_des_restrictions",
            null,
            null,
            null,
            if (UrlResolver.useSoshTheme) "UbSkZ1BU" else "mZIXfnka",
            null
        )
        if (AppSession.getContractsViewModel().isVimEligible) {
            populateContracts()
        } else {
            showError(R.string.vim_error_offer_title, R.string.vim_error_offer_content)
        }
        // This runs on both branches. populateContracts does not show the content itself, while
        // the error screens have already called setContentShown.
        setContentShown(true, false)
    }

    /**
     * Runs after a successful submission. It refreshes the dashboard first, then replaces this
     * fragment with the confirmation screen.
     */
    fun onSuccess() {
        with(AppSession) {
            // The dashboard is flagged and reloaded only when one exists for the selected carousel
            // item; otherwise nothing is reloaded.
            getDashboardLoader(getContractsViewModel().getSelectedCarrouselItem())?.apply {
                mustReload()
                loadDashboard()
            }
        }
        // The confirmation fragment is added under the tag "VimConfirmationFragment".
        AppUtils.replaceFragment(requireActivity(), VimConfirmFragment(), "VimConfirmationFragment")
    }

    /**
     * The icon resource comes from the contract's selector type and is resolved through the
     * current theme. The tint list is cleared and replaced by the theme's default icon color
     * filter, and the view is made visible.
     */
    fun bindContractIcon(view: ImageView, contract: ContractItem) {
        val drawable = SelectorType.getIconResId(contract.selectorType, contract)
        view.setColorFilter(AppUtils.getThemeColor(requireContext(), R.attr.default_icon_color))
        view.imageTintList = null
        view.visibility = View.VISIBLE
        view.setImageResource(AppUtils.getThemeResourceId(requireContext(), drawable))
    }

    /**
     * The layout is set once here, and populateContracts later looks up its views inside it.
     * Clearing savedNumber keeps a new view from restoring a number entered in a previous one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.vim_title)
        setContentView(R.layout.vim_fragment)
        savedNumber = null
    }
}
