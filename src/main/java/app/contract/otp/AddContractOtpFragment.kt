/*
 * Fragment for the one-time-code step of adding a contract. It reads the contract item, contract
 * reference and line number from its arguments, shows the target number, and wires the resend,
 * cancel and validate buttons to PortfolioViewModel. Validate sends the typed code and observes
 * addContractResult. A success goes to handleAddContractResponse, which either keeps this screen
 * for another code or replaces it with a ConfirmFragment tagged "ConfirmationFragment", the tag
 * AddContractBaseActivity.handleClose checks for. A failure goes to showError, which marks the
 * code field and opens a dialog. The host activity must be an AddContractBaseActivity.
 */
package app.contract.otp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import app.appointment.model.ApiResult2
import app.auth2.AuthenticationManager
import app.billing.ErableException
import app.chat.ui.BundleFactory
import app.config4.UrlResolver
import app.contract.dialogs.ContractDialogs
import app.portfolio.otp.PortfolioViewModel
import app.util5.AppUtils
import app.util5.DebouncedClickListener
import app.util5.hide
import analytics4.AnalyticsTracker
import com.orange.care.core.model.erable.ErrorDetail
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import confirm.ConfirmFragment
import session.AppSession
import session.getContractsViewModel

class AddContractOtpFragment : IcsProgressFragment() {

    /**
     * viewModels() scopes this view model to the fragment, so addContractResult lives as long as
     * the fragment does.
     */
    private val viewModel: PortfolioViewModel by viewModels()

    /**
     * Assigned in onActivityCreated. showError writes to it, so errors can only be shown after
     * that point.
     */
    private lateinit var otpEditText: AppCompatEditText

    private var contractRef: String? = null
    private var contractItem: ContractItem? = null
    private var addContractResponse: PortfolioAddContractResponse? = null
    private var lineNumber: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(R.string.portfolio_add_otp_title)

        setContentView(R.layout.portfolio_add_otp)

        if (arguments != null) {
            contractItem = requireArguments().getSerializable("contract_item") as ContractItem?
            contractRef = requireArguments().getString("contract_ref")
            lineNumber = requireArguments().getString("line_number")
        }

        // When a contract item is passed, its card is bound and the generic title, subtitle and
        // icon are hidden.
        contractItem?.let {
            ContractDialogs.bindContractItem(requireView(), it)
            requireView().findViewById<View>(R.id.tv_title).hide()
            requireView().findViewById<View>(R.id.tv_subtitle).visibility = View.GONE
            requireView().findViewById<View>(R.id.iv_icon).visibility = View.GONE
        }

        // The displayed number is the telco public number of the passed contract item, or else the
        // line_number argument. The !! calls here and on the next lines mean one of them must be
        // present.
        val num: String? = if (contractItem != null) contractItem!!.telco!!.publicNumber else lineNumber

        val otpDesc = requireView().findViewById<TextView>(R.id.add_otp_desc)
        // The formatted number is cut to its first 12 characters, so a 15-character result keeps
        // only 12. If the formatter returns null, the text shows "XX".
        val formattedNum = AppUtils.formatPhoneNumber(num!!)?.take(12)
        otpDesc.text = getString(R.string.portfolio_add_otp_desc, formattedNum ?: "XX")

        val resendButton = requireView().findViewById<Ob1LinkButton>(R.id.add_otp_resend)
        resendButton.setOnClickListener(DebouncedClickListener {
            // call add-contract again to get a new code
            if (contractRef != null && lineNumber != null) {
                viewModel.addContract(
                        requireContext(),
                        contractItem?.cid,
                        contractRef,
                        lineNumber)
            }
        })

        otpEditText = requireView().findViewById(R.id.otp_code_et)

        // Cancel finishes the activity directly, without the cancel dialog that handleClose would
        // show.
        contentView.findViewById<Button>(R.id.bt_cancel).setOnClickListener(DebouncedClickListener { activity?.finish() })

        contentView.findViewById<Button>(R.id.bt_validate).setOnClickListener(DebouncedClickListener {
            // The raw text of the field is sent as the code, with no local check of its length or
            // content.
            viewModel.addContractWithOtp(
                    requireContext(),
                    contractItem?.cid,
                    contractRef,
                    lineNumber,
                    otpEditText.text.toString())
            // the server's answer to the code: the next step, or its error
            viewModel.addContractResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ApiResult2.Success -> handleAddContractResponse(result.data)
                    is ApiResult2.Failure -> showError(result.cause)
                    else -> {}
                }
            }
        })

        setContentShown(true, false)
    }

    override fun onResume() {
        super.onResume()

        // The screen is tracked on every resume, with the contract id when known and a tracking id
        // chosen by the theme flag.
        AnalyticsTracker.trackScreen(312, null, "ajouter_contrat_code_provisoire",
                "contrat_ajout", null,
                contractItem?.cid, if (UrlResolver.useSoshTheme) "GzhqBoda" else "wWI9xtH7", null)
    }

    /**
     * Message, sub-message, error details and code come only from an ErableException. For any
     * other exception, or null, they stay null and the dialog uses the default warning style.
     */
    fun showError(exception: Exception?) {
        var errorDetails: List<ErrorDetail>? = null
        var errorResponse: com.orange.care.core.model.erable.Error? = null

        var errorCode: String? = null
        var message: String? = null
        var subMessage: String? = null

        if (exception is ErableException) {
            errorResponse = exception.error
            val p = errorResponse?.extractMessageFromError()
            if (p != null) {
                message = p.first
                subMessage = p.second
            }
            errorDetails = errorResponse?.errorDetails
            errorCode = errorResponse?.code
        }

        var feedbackStatus = Ob1FeedbackView.FeedbackStatus.WARNING
        var ctaButtonValue: String? = null
        var holdButtonValue: String? = null
        var isHold = false

        // check certain specific error codes to show specific actions to the user
        if (errorCode.equals("omoigprs-823", ignoreCase = true)) {
            feedbackStatus = Ob1FeedbackView.FeedbackStatus.INFO
            ctaButtonValue = getString(R.string.understand_procuration_btn_title)
            holdButtonValue = getString(R.string.button_close)
            isHold = true
        }

        // This is true only when an AuthenticationManager instance exists and reports itself
        // authenticated. A missing instance gives false.
        val orangeIdData = AuthenticationManager.instance?.isAuthenticated() == true
        // The error is cleared first so a message from an earlier attempt disappears. Each detail
        // whose path is "otp" then sets it, and the last match wins.
        otpEditText.error = null
        if (errorDetails != null) {
            for ((path, message1) in errorDetails) {
                if ("otp" == path) {
                    otpEditText.error = message1
                }
            }
        }

        ContractDialogs.showErrorDialog(this, activity, message, subMessage, orangeIdData, feedbackStatus, ctaButtonValue, holdButtonValue, isHold)
    }

    fun handleAddContractResponse(addContractResponse: PortfolioAddContractResponse?) {
        this.addContractResponse = addContractResponse

        // The response must be non-null. "otp" means the server wants another code, so the screen
        // is simply reshown. Any nextStep other than "otp" or "ok" leads to no action.
        if ("otp" == addContractResponse!!.nextStep) {
            setContentShown(true, false)
            return
        } else if ("ok" == addContractResponse.nextStep) {
            // check we find the contract locally

            val appSession = AppSession
            // The server's contractId is looked up in the session's contract list to decide which
            // confirmation to show.
            val contractItem = appSession.getContractsViewModel().findContractItem(addContractResponse.contractId)
            if (contractItem != null) {
                // This cast requires the host activity to be an AddContractBaseActivity.
                val baseActivity = (activity as AddContractBaseActivity?)!!
                val contractId = addContractResponse.contractId
                if (contractId != null) {
                    // hand the added contract back to the calling screen
                    val intent = Intent()
                    intent.putExtra("added_contract_id", contractId)
                    // The caller receives result code 88 with the new id under
                    // "added_contract_id". No result is set when the id is null.
                    baseActivity.setResult(88, intent)
                }

                val analyticsId = if (UrlResolver.useSoshTheme) "LQUR8w5G" else "MwsgoGJY"

                // On this path the server must send both texts, because both are force-unwrapped.
                val message = addContractResponse.message!!
                val subMessage = addContractResponse.subMessage!!

                // show a successful result in confirmation mode
                val fragment = ConfirmFragment()
                val bundle = BundleFactory.newBundle("bundle_key_message", message, "bundle_key_message_action", subMessage)
                bundle.putString("bundle_key_analytics_item_name", "ajouter_contrat_confirmation")
                bundle.putString("bundle_key_analytics_item_category", "contrat_ajout")
                bundle.putString("bundle_key_analytics_id_tracking", analyticsId)
                fragment.arguments = bundle
                // Using this tag lets handleClose finish directly, without the cancel dialog,
                // while the confirmation is visible.
                AppUtils.replaceFragment(requireActivity(), fragment, "ConfirmationFragment")
            } else {
                // contract not found locally
                val analyticsId = if (UrlResolver.useSoshTheme) "LQUR8w5G" else "MwsgoGJY"

                // The texts come from resources instead of the server, but the same confirmation
                // screen and tracking values are used.
                val message = getString(R.string.portfolio_add_ok_contract_ko_message)
                val subMessage = getString(R.string.portfolio_add_ok_contract_ko_submessage)
                val fragment = ConfirmFragment()
                val bundle = BundleFactory.newBundle("bundle_key_message", message, "bundle_key_message_action", subMessage)
                bundle.putString("bundle_key_analytics_item_name", "ajouter_contrat_confirmation")
                bundle.putString("bundle_key_analytics_item_category", "contrat_ajout")
                bundle.putString("bundle_key_analytics_id_tracking", analyticsId)
                fragment.arguments = bundle
                AppUtils.replaceFragment(requireActivity(), fragment, "ConfirmationFragment")
                // The reload runs after the confirmation is shown so the session's contract list
                // can pick up the new contract.
                appSession.getContractsViewModel().reload()
            }
        }
    }

}
