/*
 * Shows a confirmation screen for removing one contract from the user's portfolio, then performs
 * the removal. The screen resolves the contract from its arguments, fills in name, holder and line
 * labels, and picks an intro text from the telco state; a zero result switches to a read-only
 * notice. For removable contracts it launches background tasks on the view model's scope and
 * observes the view model's LiveData, `discountRights` for an optional warning banner and
 * `deleteResult` after the button tap. A delete result replaces this screen with a confirmation or
 * an error fragment. The progress indicator stays up from creation until a result arrives or a
 * branch shows the content directly.
 */
package app.portfolio.delete

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.portfolio.otp.DeleteContractTask
import app.portfolio.otp.FetchDiscountRightsTask
import app.portfolio.otp.PortfolioViewModel
import app.util5.AppUtils
import app.util5.DateUtils2
import app.util5.DebouncedClickListener
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.DiscountRightsResponse
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import confirm.ConfirmFragment
import kotlinx.coroutines.launch
import session.AppSession
import session.familyRepository

import session.getContractsViewModel
class PortfolioItemDeleteFragment : IcsProgressFragment() {
    /**
     * Fragment-scoped view model. The tasks receive it and publish their outcomes through
     * `discountRights` and `deleteResult`, which this fragment observes.
     */
    val viewModel: PortfolioViewModel by viewModels<PortfolioViewModel>()

    /**
     * Assigned in onActivityCreated before any use; it shows the info title, or a warning when a
     * discount-rights label is returned.
     */
    lateinit var messageView: Ob1MessageView

    /**
     * Every later `!!` read assumes this was resolved in onActivityCreated, either from the
     * serialized argument or by id lookup.
     */
    private var contractItem: ContractItem? = null
    /**
     * Set only on a successful delete, and read to build the confirmation fragment's arguments.
     */
    private var deleteResponse: PortfolioDeleteResponse? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(getString(R.string.portfolio_delete_title))
        // Shows progress instead of content until a discount-rights result arrives or a branch
        // below shows the content.
        setContentShown(false, true)

        // A serialized "contract_item" argument takes precedence; "contract_id" is only consulted
        // when it is absent.
        contractItem = requireArguments().getSerializable("contract_item") as ContractItem?

        if (contractItem == null) {
            val cid = requireArguments().getString("contract_id")
            // Looks the id up in the shared contracts view model; if this also yields null, the
            // `!!` on the next offer-name read throws.
            contractItem = AppSession.getContractsViewModel().findContractItem(cid)
        }

        setContentView(R.layout.portfolio_item_delete_fragment)

        val contractName = requireView().findViewById<TextView>(R.id.portfolio_item_delete_fragment_tv_name)
        contractName.text = contractItem!!.offerName

        val contractHolder = requireView().findViewById<TextView>(R.id.portfolio_item_delete_fragment_tv_holder)
        // Hidden by default and shown only when the family model has a member for this contract's
        // cid.
        contractHolder.visibility = View.GONE
        val contractTitle = requireView().findViewById<TextView>(R.id.portfolio_item_delete_fragment_tv_title)

        val model = AppSession.familyRepository().family
        if (model != null) {
            val member = model.getMemberForCid(contractItem!!.cid)
            if (member != null) {
                contractHolder.visibility = View.VISIBLE
                contractHolder.text = member.firstName
            }
        }
        messageView = requireView().findViewById(R.id.portfolio_item_delete_fragment_omv_view)

        // The contract must carry a telco; the `!!` throws otherwise.
        val telco = contractItem!!.telco!!
        val contractLineNumber = requireView().findViewById<TextView>(R.id.portfolio_item_delete_fragment_tv_lineNumber)
        contractLineNumber.text = telco.getLabelTypeSubType(requireContext())
        contractLineNumber.setTextAppearance(
            context,
            AppUtils.getThemeResourceId(
                requireContext(),
                R.attr.ob1_textstyle_obody
            )
        )

        messageView.setTitle(R.string.portfolio_delete_info)

        val intro = requireView().findViewById<TextView>(R.id.portfolio_item_delete_fragment_tv_label)
        val deleteButton = requireView().findViewById<Button>(R.id.portfolio_item_delete_fragment_bt_delete)

        // A null telco state falls to the `else` branch below and gets the default intro.
        var state: PortfolioItemState? = PortfolioItemState.NORMAL
        if (contractItem!!.telco != null) {
            state = contractItem!!.telco!!.state
        }

        // 0 means the contract cannot be removed from here
        val stringResId = when (state) {
            PortfolioItemState.LOGGED -> 0
            // Only the OPEN type combined with that brand gets the held-specific intro. Any other
            // HELD contract, for example one of a different type, uses the default intro.
            PortfolioItemState.HELD ->
                if (contractItem!!.telco?.type == PortfolioItemType.OPEN && contractItem!!.brand == PortfolioItemBrand.ORANGE) {
                    R.string.portfolio_delete_intro_held
                } else {
                    R.string.portfolio_delete_intro_default
                }
            PortfolioItemState.DELEGATED -> R.string.portfolio_delete_intro_delegated
            else -> R.string.portfolio_delete_intro_default
        }

        if (stringResId != 0) {
            messageView.visibility = View.VISIBLE
            // Without a cid no fetch is launched, so the content is shown immediately rather than
            // waiting on the observer.
            contractItem!!.cid?.let {
                viewModel.viewModelScope.launch { FetchDiscountRightsTask(viewModel, it).execute() }
            } ?: setContentShown(true, true)
            // Bound to the view lifecycle. A result that is neither Success nor Failure leaves the
            // progress indicator in place.
            viewModel.discountRights.observe(viewLifecycleOwner) { result ->
                if (result is ApiResult2.Success) {
                    // Only the first entry is read; an empty response keeps the default info
                    // title and status.
                    val discountRightsResponse = result.data as ArrayList<DiscountRightsResponse>
                    val discountRightResponse = discountRightsResponse.firstOrNull()
                    discountRightResponse?.label?.let {
                        messageView.setTitle(it)
                        messageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
                    }
                    setContentShown(true, true)
                } else if (result is ApiResult2.Failure) {
                    setContentShown(true, true)
                }
            }
            intro.setText(stringResId)

            // The button's current text is sent as the click label, together with the telco type
            // name and cid.
            deleteButton.setOnClickListener(DebouncedClickListener {
                val label = deleteButton.text.toString()
                val telcoType = contractItem!!.telcoType?.typeName
                AnalyticsTracker.trackClick(
                    432,
                    "care_retirer_ce_contrat",
                    label,
                    "retirer ce contrat",
                    telcoType,
                    contractItem?.cid,
                    null,
                    null
                )

                // When the connectivity check fails, the tap only records the analytics click and
                // the screen stays as it is.
                if (DateUtils2.checkConnectivity()) {
                    setContentShown(false, true)
                    contractItem!!.cid?.let {
                        // The delete runs on the view model's scope, so its result is posted to
                        // `deleteResult` rather than returned here.
                        viewModel.viewModelScope.launch { DeleteContractTask(viewModel, it).execute() }
                    }

                    viewModel.deleteResult.observe(viewLifecycleOwner) { result ->
                        if (result is ApiResult2.Success) {
                            AnalyticsTracker.trackPage(
                                312,
                                null,
                                "retrait_contrat_confirmation",
                                "contrat_retrait",
                                null,
                                contractItem?.cid,
                                if (UrlResolver.useSoshTheme) "FatOTQhR" else "XtS941iK",
                                null
                            )

                            // After a delete, the activity is flagged to report a result and the
                            // session is cleared. Only then is the contracts reload requested, so
                            // the reload starts from the cleared session state.
                            deleteResponse = result.data
                            (activity as PortfolioDeleteActivity).reportResult = true
                            AppSession.clear()
                            AppSession.getContractsViewModel().isShouldReload = true
                            AppSession.getContractsViewModel().reload()
                            // Result code 99 is what the calling screen receives from this
                            // activity after a removal.
                            requireActivity().setResult(99)
                            // The confirmation is shown only when the success payload is non-null;
                            // otherwise the progress indicator stays.
                            if (deleteResponse != null) {
                                val messageResponse = deleteResponse!!.message
                                val messageAction = deleteResponse!!.subMessage
                                val fragment = ConfirmFragment()
                                val bundle = Bundle()
                                // ConfirmFragment reads the message and sub-message under these
                                // two bundle keys.
                                bundle.putString("bundle_key_message", messageResponse)
                                bundle.putString("bundle_key_message_action", messageAction)
                                fragment.arguments = bundle
                                AppUtils.replaceFragment(requireActivity(), fragment, "ConfirmationFragment")
                            }
                        } else if (result is ApiResult2.Failure) {
                            // User-facing texts exist only when the cause is an ErableException;
                            // for any other cause both values are null.
                            val userTitle = (result.cause as? ErableException)?.userMessage
                            val userMessage = (result.cause as? ErableException)?.userSubMessage


                            AnalyticsTracker.trackPage(
                                312,
                                null,
                                "retrait_contrat_KO",
                                "contrat_retrait",
                                null,
                                contractItem?.cid,
                                if (UrlResolver.useSoshTheme) "qIKD39gS" else "djDQBpI6",
                                null
                            )


                            // The title alone decides which texts are used. A null title gives the
                            // local error strings, while a present title is used with a
                            // sub-message that may still be null.
                            val fragment = if (userTitle == null) {
                                GenericErrorFragment.Factory.newInstance(
                                    getString(R.string.portfolio_delete_error_title),
                                    getString(R.string.portfolio_delete_error_message)
                                )
                            } else {
                                GenericErrorFragment.Factory.newInstance(userTitle, userMessage)
                            }
                            AppUtils.replaceFragment(requireActivity(), fragment, "ErrorFragment")
                        }
                    }
                }
            })

        } else {
            // The LOGGED path: nothing is fetched, the content is shown at once, and the intro,
            // button and title are hidden, leaving only the logged-state notice.
            setContentShown(true, true)
            messageView.visibility = View.VISIBLE
            intro.visibility = View.GONE
            deleteButton.visibility = View.GONE
            contractTitle.visibility = View.GONE
            messageView.setTitle(R.string.portfolio_delete_info_logged)
        }
    }

    override fun onResume() {
        super.onResume()
        // Records the page view on every resume, including returns from another screen, with the
        // contract's cid attached.
        AnalyticsTracker.trackPage(
            317,
            null,
            "dashboard_retirer_ce_contrat",
            null,
            null,
            contractItem?.cid,
            if (UrlResolver.useSoshTheme) "iy1KERiI" else "DTyqiGSn",
            null
        )
    }
}
