/*
 * Holds three unrelated callbacks in one function object, chosen by branch: 0 checks the
 * VimFragment contract and client number form and starts the portfolio unlock, 2 renders the
 * cancellation confirmation result for CancellationOptionFragment, and any other value handles the
 * appointment summary's choose-another-time click. Each branch casts target and its argument to
 * the types it expects, so a mismatched pairing throws ClassCastException. Branch 0 passes the
 * unlock result to ErrorActionLambda branch 0, and branch 2 binds ErrorActionLambda branch 2 to
 * its pay button. Validation outcomes are mirrored into VimActivity's errorNumber and
 * errorContract flags.
 */
package app.appointment.booking

import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.cancellation.CancellationOptionFragment
import app.config4.UrlResolver
import app.portfolio.otp.PortfolioViewModel
import app.portfolio.otp.UnlockPortfolioTask
import app.util5.AppUtils
import app.util5.ClickBinder
import appointment2.AppointmentSummaryFragment
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioUnlock
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus
import com.orange.ob1.ui.Ob1MessageView
import kotlinx.coroutines.launch
import session.AppSession
import session.getContractsViewModel

/**
 * target is the fragment the chosen branch works on, and its type must match branch: VimFragment
 * for 0, CancellationOptionFragment for 2, AppointmentSummaryFragment for anything else.
 */
class ActionLambda(
    val target: Any,
    val branch: Int,
) : (Any?) -> Unit {
    /**
     * Every branch yields Unit; p1 is a clicked View in branch 0 and in the last branch, and an
     * ApiResult2 in branch 2.
     */
    override fun invoke(p1: Any?) = when (branch) {
        0 -> {
            with(target as VimFragment) {
                p1 as View
                // The unlock request only starts when both the number and the contract selection
                // pass; otherwise each check is reported on its own below, so both errors can show
                // at once.
                if (this.isPhoneNumberValid() && this.hasValidSelection()) {
                    // Any earlier error look on the field and the activity's number error flag are
                    // cleared before the request.
                    clientNumberField?.setValidDesign()
                    (activity as VimActivity).errorNumber = false
                    AnalyticsTracker.trackClick(
                        496,
                        "bandeau",
                        "continuer",
                        "formulaire_de_levee_des_restrictions",
                        null,
                        null,
                        null,
                        null,
                    )
                    this?.run { AppUtils.hideKeyboard(this.requireActivity(), clientNumberField!!) }
                    this?.run { AppUtils.hideKeyboard(this.requireActivity(), validateButton!!) }
                    // Content stays hidden while the unlock request runs.
                    setContentShown(false, false)
                    // The typed number is kept in savedNumber before the request is sent.
                    savedNumber = clientNumberField?.text
                    val portfolioUnlock = PortfolioUnlock()
                    var phoneNumber: String? = null
                    var cid: String? = null
                    // Takes the first contract whose radio is checked, or, when only one contract
                    // is listed, that single entry whatever its state; break stops at the first
                    // match, and with no match cid stays null.
                    for (ob1RadioButtonList in contractByRadio.keys) {
                        if (contractByRadio.size == 1 || ob1RadioButtonList.checked) {
                            phoneNumber =
                                ((if (contractByRadio.get(ob1RadioButtonList) == null) phoneNumber else contractByRadio.get(
                                    ob1RadioButtonList
                                )) as ContractItem?)
                                    ?.offerName
                            // When a radio maps to null, cid falls back to the new
                            // PortfolioUnlock's own cid instead of a contract's.
                            cid = ((if (contractByRadio.get(ob1RadioButtonList) == null) portfolioUnlock.cid else contractByRadio.get(
                                ob1RadioButtonList
                            )) as ContractItem?)
                                    ?.cid
                            break
                        }
                    }
                    // The request carries the chosen contract id and the raw text of the client
                    // number field as its code.
                    portfolioUnlock.cid = (cid)
                    portfolioUnlock.code = clientNumberField?.text
                    val portfolioViewModel = viewModel
                    // The task runs in viewModelScope, so its lifetime follows the view model, not
                    // the fragment.
                    portfolioViewModel.viewModelScope.launch {
                        UnlockPortfolioTask(portfolioViewModel, portfolioUnlock).execute()
                    }
                    // Earlier observers are removed first; without this every retry would add
                    // another observer and one result would be handled once per past click.
                    viewModel.unlockResult.removeObservers(this)
                    // Each unlock result goes to ErrorActionLambda branch 0, which calls onSuccess
                    // or shows an error.
                    viewModel.unlockResult.observe(this) { ErrorActionLambda(this, 0).invoke(it) }
                } else {
                    // The contract error label and errorContract are set or cleared together, so
                    // the activity flag matches the visible label.
                    if (!hasValidSelection()) {
                        contentView.findViewById<TextView>(
                            R.id.vim_contract_empty_error_tv
                        ).setVisibility(View.VISIBLE)
                        (activity as VimActivity).errorContract = true
                    } else {
                        contentView.findViewById<TextView>(
                            R.id.vim_contract_empty_error_tv
                        ).setVisibility(View.GONE)
                        (activity as VimActivity).errorContract = false
                    }
                    if (!isPhoneNumberValid()) {
                        // The error page is tracked only when the number fails; the seventh
                        // argument switches on UrlResolver.useSoshTheme.
                        AnalyticsTracker.trackPage(
                            381,
                            null,
                            "erreur_saisie_numero_contrat",
                            null,
                            null,
                            null,
                            (if (UrlResolver.useSoshTheme) "womyerXE" else "nrTRLz5Q"),
                            null,
                        )
                        // Null or empty text shows the empty-number message; any other text that
                        // failed validation shows the invalid-number message.
                        clientNumberField?.setErrorDesign(
                            getString(
                                if (clientNumberField!!.text.isNullOrEmpty())R.string.vim_empty_client_number
                                else R.string.vim_error_client_number
                            )
                        )
                        AppUtils.hideKeyboard(
                            requireActivity(),
                            clientNumberField!!
                        )
                        (activity as VimActivity).errorNumber = true
                    } else {
                        // A valid number resets the field look even when only the contract check
                        // failed.
                        clientNumberField?.setValidDesign()
                        (activity as VimActivity).errorNumber = false
                    }
                }
            }
        }
        2 -> {
            with(target as CancellationOptionFragment) {
                // Empty shows the waiting indicator, Loading is ignored, Failure hides it and
                // hands the cause to onError, and Success builds the feedback.
                when (val p1 = p1 as ApiResult2<O2CancellationConfirm>) {
                    is ApiResult2.Empty -> {
                        activity.setPatienceVisible(true)
                    }
                    is ApiResult2.Success -> {
                        // The indicator is hidden for a network result or any non-cached one; a
                        // cached result from another source leaves it shown.
                        if (p1.source == DataSource.NETWORK || !p1.cached) {
                            activity.setPatienceVisible(false)
                        }
                        val confirm: O2CancellationConfirm? = p1.data
                        // Status starts as SUCCESS and can only become WARNING in the code 829
                        // path.
                        var status = FeedbackStatus.SUCCESS
                        if (confirm != null) {
                            var title: String?
                            var message: String?
                            if ("829".equals(confirm.code, ignoreCase = true)) {
                                status = if ("warning".equals(
                                        confirm.cancellationNotDoneReason?.type,
                                        ignoreCase = true
                                    )
                                )
                                    FeedbackStatus.WARNING
                                else
                                    status
                                title = confirm.cancellationNotDoneReason?.title
                                message = confirm.cancellationNotDoneReason?.description
                            } else { // no error during validation, prepare confirmation shown to the user
                                // The title is the confirm title only when isCancellationDone is
                                // true; false or null gives an empty title.
                                title = if (confirm.isCancellationDone == true)
                                    getString(R.string.o2_cancellation_confirm_title)
                                else ""
                                var mailInfo = ""
                                // The email line is added only when an email exists and
                                // notificationStatus equals OK, ignoring case.
                                if (confirm.notificationEmail != null && "OK".equals(
                                        confirm.notificationStatus,
                                        ignoreCase = true
                                    )
                                ) {
                                    mailInfo = getString(
                                        R.string.o2_cancellation_confirm_message_email,
                                        confirm.notificationEmail
                                    )
                                }
                                // A null cancellationDate gives "sous 24h"; otherwise "le " is
                                // followed by the date reformatted from dd/MM/yyyy.
                                val messageDate = if (confirm.cancellationDate == null)
                                    "sous 24h"
                                else
                                    "le " + AppUtils.reformatFrenchDate(
                                        "dd/MM/yyyy",
                                        confirm.cancellationDate
                                    )
                                // With no email line the message is only the option text; with
                                // email line A it becomes A, a blank line, then the option text.
                                message =
                                    (if (mailInfo.isEmpty()) mailInfo
                                    else "$mailInfo\n\n") +
                                        getString(
                                            R.string.o2_programmed_cancellation_confirm_message_option,
                                            confirm.optionName,
                                            messageDate
                                        )
                                // A NOK status appends a newline and the email failure text to the
                                // message; OK or any other status leaves it unchanged.
                                message =
                                    if ("NOK".equals(confirm.notificationStatus, ignoreCase = true))
                                        "$message\n${getString(R.string.o2_cancellation_confirm_message_email_ko)}"
                                    else
                                        message
                            }
                            // The confirmation page is tracked for every non-null confirm, the 829
                            // path included, with the selected contract id.
                            AnalyticsTracker.trackPage(
                                312,
                                "syvazo",
                                "resiloption_confirmation",
                                "resilier_option",
                                null,
                                AppSession.getContractsViewModel().selectedCid,
                                if (UrlResolver.useSoshTheme) "OplIFyuO" else "fQWxhVDu",
                                null,
                            )
                            // Recovery accounts get a separate layout with a pay button instead of
                            // the standard feedback screen.
                            if (confirm.isRecoveryAccount == true) {
                                AnalyticsTracker.trackPage(
                                    440,
                                    "resil_option",
                                    "resiloption_confirmation_recouvrement",
                                    "offre_options",
                                    null,
                                    AppSession.getContractsViewModel().selectedCid,
                                    null,
                                    null,
                                )
                                // The views below are looked up after setContentView, so they come
                                // from this layout.
                                setContentView(R.layout.fragment_common_confirm_message_view)
                                val feedbackView = requireView()
                                    .findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
                                val messageView = requireView()
                                    .findViewById<Ob1MessageView>(R.id.fragment_common_confirm_mv)
                                messageView.btAction.visibility = View.VISIBLE
                                messageView.btAction.text = getString(R.string.contract_unpaid_bt_action)
                                messageView.tvTitle.text = getString(R.string.contract_unpaid_message)
                                // The button opens the bill payment link through ErrorActionLambda
                                // branch 2.
                                ClickBinder.bind(messageView.btAction, ErrorActionLambda(this, 2)::invoke)
                                // Title and message are passed as built above, including an empty
                                // title when the cancellation is not done.
                                feedbackView.setTitleOrGenericMessage(title)
                                feedbackView.setDescriptionOrGenericMessage(message)
                                setContentShown(true, true)
                                activity.setupToolbar(
                                    "resiloption_confirmation_recouvrement",
                                    "offre_options",
                                    "fermer"
                                )
                            } else {
                                // Other accounts show title, message and status through
                                // showFeedback.
                                showFeedback(
                                    null,
                                    title,
                                    message,
                                    status,
                                    true,
                                    "resiloption_confirmation"
                                )
                            }
                        }
                    }
                    ApiResult2.Loading -> {}
                    is ApiResult2.Failure -> {
                        activity.setPatienceVisible(false)
                        onError(p1.cause)
                    }
                }
            }
        }
        else -> {
            // The last branch tracks the choose-another-time click and sends
            // StoreAppointmentActivity back to step 2.
            with(target as AppointmentSummaryFragment) {
                p1 as View
                // The second argument switches on visio.
                AnalyticsTracker.trackClick(
                    496,
                    if (this.visio) "prendre_rdv_visio_erreur" else "prendre_rdv_btq_erreur",
                    "choisir_autre_horaire",
                    "horaire_indispo_rdv_btq",
                    "choisir_autre_horaire",
                    null,
                    null,
                    null,
                )
                (requireActivity() as StoreAppointmentActivity).goToStep(2)
            }
        }
    }
}
